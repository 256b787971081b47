/*
 * Pairs an id with a display name for one entry of a subject drop-down; both are fixed at
 * construction.
 */
package com.example.dzwxdemo.dto;

/**
 * 专业下拉框选项
 */
public class SubjectSelect {
    private String id;
    private String name;

    public SubjectSelect(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
