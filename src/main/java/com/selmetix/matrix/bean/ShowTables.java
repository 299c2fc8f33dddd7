package com.selmetix.matrix.bean;

/**
 * 获取数据库中的表名
 */
public class ShowTables {
    /**
     * Table name as reported by information_schema.tables.
     */
    private String TableName ;

    /**
     * Stays null until setTableName is called.
     */
    public String getTableName() {
        return TableName;
    }

    public void setTableName(String tableName) {
        TableName = tableName;
    }
}
