package com.adventnet.webmon.android.data.model

import com.google.gson.annotations.SerializedName

/**
 * # Log Report data class.
 * ## Its fields are mapped from the JSON keys given in the @SerializedName annotations
 */
data class LogReport(
    @SerializedName("diskpercent")
    var diskpercent: String? = null,

    @SerializedName("reason")
    var reason: String? = null,

    @SerializedName("cpupercent")
    var cpupercent: String? = null,

    @SerializedName("collection_time")
    var collectionTime: String? = null,

    @SerializedName("availability")
    var availability: String? = null,

    @SerializedName("mempercent")
    var mempercent: String? = null,

    @SerializedName("location")
    var location: String? = null,

    @SerializedName("response_code")
    var httpStatusCode: String? = null,

    @SerializedName("dns_time")
    var dnsResponseTime: String? = null,

    @SerializedName("connection_time")
    var connectionTime: String? = null,

    @SerializedName("ssl_time")
    var sslTime: String? = null,

    @SerializedName("firstbyte_time")
    var firstByteTime: String? = null,

    @SerializedName("download_time")
    var downloadTime: String? = null,

    @SerializedName("response_time")
    var responseTime: String? = null,

    @SerializedName("pingpong_time")
    var pingpong_time: String? = null,

    @SerializedName("login_time")
    var login_time: String? = null,

    @SerializedName("upload_time")
    var upload_time: String? = null,

    @SerializedName("content_length")
    var contentLength: String? = null,

    @SerializedName("resolved_ip")
    var resolvedIp: String? = null,

    @SerializedName("cpu_utilization")
    var cpuUtil: String? = null,

    @SerializedName("networkin")
    var networkin: String? = null,

    @SerializedName("network_out")
    var network_out: String? = null,

    @SerializedName("packets_in")
    var packets_in: String? = null,

    @SerializedName("packets_out")
    var packets_out: String? = null,

    @SerializedName("disk_read_ops")
    var disk_read_ops: String? = null,

    @SerializedName("disk_write_ops")
    var disk_write_ops: String? = null,

    @SerializedName("mem_util")
    var memUtil: String? = null,

    @SerializedName("latency")
    var latency: String? = null,

    @SerializedName("jitter")
    var jitter: String? = null,

    @SerializedName("locIp")
    var locIp: String? = null,

    @SerializedName("location_id")
    var locationId: String? = null,

    @SerializedName("rpc_time")
    var remoteProcedureCallTime: String? = null,

    @SerializedName("transaction_time")
    var transactionTime: String? = null,

    @SerializedName("con_time")
    var conTime: String? = null,

    @SerializedName("fb_time")
    var fbTime: String? = null,

    @SerializedName("render_start_time")
    var renderStartTime: String? = null,

    @SerializedName("document_complete_time")
    var documentCompleteTime: String? = null,

    @SerializedName("html_content_length")
    var htmlContentLength: String? = null,

    @SerializedName("mail_delay")
    var mailDelay: String? = null,

    @SerializedName("fetch_conn_time")
    var fetchConnectionTime: String? = null,

    @SerializedName("fetch_dns_time")
    var fetchDnstime: String? = null,

    @SerializedName("fetch_response_time")
    var fetchResponseTime: String? = null,

    @SerializedName("smtp_conn_time")
    var smtpConnectiontime: String? = null,

    @SerializedName("smtp_dns_time")
    var smtpdnsTime: String? = null,

    @SerializedName("smtp_response_time")
    var smtpResponseTime: String? = null,

    @SerializedName("td_1")
    var driftTime1: String? = null,

    @SerializedName("td_2")
    var driftTime2: String? = null,

    @SerializedName("td_3")
    var driftTime3: String? = null,
)
