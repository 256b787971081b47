/*
 * Holds one saved course as the constructor set it; no field changes afterwards, and only the
 * course id and name can be read back.
 */
package com.example.dzwxdemo.dto;

/**
 * 收藏的课程
 */
public class Collection {
    private Long courseId;
    private String courseName;
    private Long subject;
    private String subjectName;
    private String createTime;
    private String description;
    private String thumbnail;
    private Long collectionUser;

    /**
     * Arguments follow the field order, and none is checked for null.
     */
    public Collection(Long courseId, String courseName, Long subject, String subjectName, String createTime,
                      String description, String thumbnail, Long collectionUser) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.subject = subject;
        this.subjectName = subjectName;
        this.createTime = createTime;
        this.description = description;
        this.thumbnail = thumbnail;
        this.collectionUser = collectionUser;
    }

    public Long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }
}
