/*
 * Holds a city or district's id and name for the indexable list. The library reads the name as the
 * index field and writes back the computed pinyin, which the search fragment later matches by
 * prefix.
 */
package com.wellerix.module_home.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 城市/区县：按名称拼音索引
 */
public class CityEntity implements IndexableEntity {
    private long id;
    private String name;
    private String pinyin;

    public CityEntity() {
    }

    public CityEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writing the index field replaces the displayed name, because both are the same field.
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
