/*
 * Lists the files a data supplier must load before any script calls.
 */
package com.zoho.charts.wrapper;

import java.util.ArrayList;

interface IDataManager {

    ArrayList getJsFilesToBeLoaded();
}
