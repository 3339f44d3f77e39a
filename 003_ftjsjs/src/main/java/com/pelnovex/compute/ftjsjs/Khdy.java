package com.pelnovex.compute.ftjsjs;

/**
 * One settlement unit's figures; Main shares each instance between its type list and allkhdyVec.
 */
public class Khdy {
	String sid = "";
	String sname = "";
	String stype = ""; //hd he sd fd
	double yddl = 0;
	double yxkhkhfy = 0;//有效考核考核费用
	double yxkhfhfy = 0;//按电量分配的有效考核费用
	double yxkhjsfy = 0;//有效考核结算费用
	double fzfwbcfy = 0;//辅助服务补偿费用
	double fzfwftfy = 0;//辅助服务分摊费用
	double fzfwjsfy = 0;//辅助服务结算费用
	double dbtfjsfy = 0;//对标调峰结算费用
}
