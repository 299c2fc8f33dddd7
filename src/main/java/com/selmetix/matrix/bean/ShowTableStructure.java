/*
 * Plain holder for one row of a table-structure listing, with six string columns that each have a
 * getter and a setter.
 */
package com.selmetix.matrix.bean;

/**
 * DESC 表结构的一行
 */
public class ShowTableStructure {
    /**
     * None of the fields is initialised, so each getter returns null until its setter has run; no
     * setter checks or trims its value.
     */
    private String Field ;
    private String Type ;
    private String Null ;
    private String Key ;
    private String Default ;
    private String Extra ;

    public String getField() {
        return Field;
    }

    public void setField(String field) {
        Field = field;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getNull() {
        return Null;
    }

    public void setNull(String aNull) {
        Null = aNull;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getDefault() {
        return Default;
    }

    public void setDefault(String aDefault) {
        Default = aDefault;
    }

    public String getExtra() {
        return Extra;
    }

    public void setExtra(String extra) {
        Extra = extra;
    }
}
