/*
 * Gson type token that captures IDataSetOption as a runtime type.
 */
package com.zoho.charts.plot.utils;

import com.google.gson.reflect.TypeToken;
import com.zoho.charts.model.datasetoption.IDataSetOption;

final class DataSetOptionTypeToken extends TypeToken<IDataSetOption> {}
