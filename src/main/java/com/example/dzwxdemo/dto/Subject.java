/*
 * Describes a subject with its title and content, and names its parent subject by id and title;
 * every field is read-only through getters.
 */
package com.example.dzwxdemo.dto;

public class Subject {
    private Long subjectId;
    private String title;
    private String content;
    private Long psubjectId;        // 父类专业
    private String psubjectTitle;

    public Long getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Long getPsubjectId() {
        return psubjectId;
    }

    public String getPsubjectTitle() {
        return psubjectTitle;
    }
}
