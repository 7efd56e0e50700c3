// Stand-in for com.zoho.charts.model.datasetoption.IDataSetOption (chart library class missing from the tree): base of the per-data-set drawing options.
package com.zoho.charts.model.datasetoption;

public abstract class IDataSetOption {
    public com.zoho.charts.shape.Renderer.IShapeRenderer shapeRenderer;
}
