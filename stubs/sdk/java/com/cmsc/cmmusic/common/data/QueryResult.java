/*
 * Stand-in for the China Mobile music SDK's query result (com.cmsc.cmmusic.common.data.QueryResult):
 * not the vendor's code; written from the app's calls (getResMsg, "已订购" when subscribed).
 */
package com.cmsc.cmmusic.common.data;

/**
 * 包月订购关系查询结果。
 */
public class QueryResult extends Result {
}
