/*
 * Gives each x string a start offset and a width so the categories sit end to end, then looks up
 * which category covers a given position. The sizes come from each visible entry's objectData at a
 * chosen index.
 */
package com.zoho.charts.wrapper;

import com.zoho.charts.model.data.DataSet;
import com.zoho.charts.model.data.Entry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MariMekkoDataManager {

    /**
     * Insertion ordered: x string to {start, width}.
     */
    public HashMap xStringSizeMap = new LinkedHashMap();
    public double sizeSum = 0;

    public void prepareMekkoSizeData(List<DataSet> setList,int MekkoWidthIndex)
    {
        // A negative index returns early and keeps the previous map and sum.
        if(MekkoWidthIndex<0)
            return;
        xStringSizeMap.clear();
        for(DataSet dataSet : setList)
        {
            if(dataSet.isVisible())
            {
                List<Entry> values = dataSet.getValues();
                for(Entry entry : values)
                {
                    if(entry.isVisible && !Double.isNaN(entry.getX()))
                    {
                        double size = 1.0;
                        // Width comes from objectData at the given index, parsed from its string
                        // form, and is 1.0 otherwise; a repeated x string keeps its first position
                        // but takes its last width.
                        if(entry.objectData.size()>MekkoWidthIndex)
                            size = Double.parseDouble(entry.objectData.get(MekkoWidthIndex).toString());

                        xStringSizeMap.put(entry.getxString(),new Double[]{0.0,size});
                    }
                }
            }
        }

        // The second pass turns widths into running offsets, e.g. widths 2, 1 and 3 give starts 0,
        // 2 and 3 and a sizeSum of 6.
        sizeSum = 0;
        Iterator valueMapIterator = xStringSizeMap.entrySet().iterator();
        while(valueMapIterator.hasNext()){
            Map.Entry pair = (Map.Entry) valueMapIterator.next();
            xStringSizeMap.put(pair.getKey(),new Double[]{sizeSum,((Double[])pair.getValue())[1]});
            sizeSum=sizeSum+((Double[])pair.getValue())[1];
        }
    }
    public String getXStringContainsStackedSizeVal(double val)
    {
        Iterator valueMapIterator = xStringSizeMap.entrySet().iterator();
        String xString = null;
        while(valueMapIterator.hasNext()){
            Map.Entry pair = (Map.Entry) valueMapIterator.next();
            Double[] size = (Double[]) pair.getValue();
            // Both ends are inclusive, so a shared boundary such as 2 matches the earlier
            // category; a value outside every range returns null.
            if(val>=size[0] && val<=size[0]+size[1])
            {
                xString = (String) pair.getKey();
                break;
            }
        }
        return xString;
    }
}
