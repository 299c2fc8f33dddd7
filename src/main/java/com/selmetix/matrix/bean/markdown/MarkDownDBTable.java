package com.selmetix.matrix.bean.markdown;

/**
 * MarkDown 表格中的一行: 字段, 类型, null, 键型, 注释, 其他
 */
public class MarkDownDBTable {
    private String Field ;
    private String Type ;
    private String Null ;
    private String Key ;
    private String Default ;
    private String ColumnComment ;
    private String Extra ;

    public void setField(String field) {
        Field = field;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setNull(String aNull) {
        Null = aNull;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setDefault(String aDefault) {
        Default = aDefault;
    }

    public void setColumnComment(String columnComment) {
        ColumnComment = columnComment;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }

    /**
     * One Markdown table row in the header's column order, pipes and trailing newline included.
     */
    @Override
    public String toString() {
        // Default is kept but has no cell, which matches the six-column header. Concatenation
        // turns a null field into the text "null", so blank cells need empty strings, as in
        // "|note|text|YES||||".
        return "|" + Field + "|" + Type + "|" + Null + "|" + Key + "|" + ColumnComment + "|" + Extra + "|\n" ;
    }
}
