// Stand-in for com.zoho.charts.model.Gradient.Gradient (chart library class missing from the tree): a shape's gradient fill; the tree only passes it around (no members are called).
package com.zoho.charts.model.Gradient;

public class Gradient {
}
