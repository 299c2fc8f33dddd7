/*
 * Holds one column's name and comment from information_schema.columns; DBMarkDownMain matches the
 * name against DESC output to build a row.
 */
package com.selmetix.matrix.bean;

/**
 * 获取表字段的字段名和注释
 */
public class ShowTableColumns {
    private String ColumnName ;
    private String ColumnComment ;

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String columnName) {
        ColumnName = columnName;
    }

    public String getColumnComment() {
        return ColumnComment;
    }

    public void setColumnComment(String columnComment) {
        ColumnComment = columnComment;
    }
}
