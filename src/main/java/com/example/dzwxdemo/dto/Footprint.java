/*
 * Holds one viewing record: which user watched which course, in which subject, when, and how far
 * into the video they got. The constructor takes all nine values in field order, but only the
 * course id and name, creation time, position and duration have getters, so the other fields are
 * set here and not read back through this class.
 */
package com.example.dzwxdemo.dto;

/**
 * 观看记录
 */
public class Footprint {
    private Long id;
    private Long userId;
    private Long courseId;
    private String courseName;
    private Long subjectId;
    private String subjectName;
    private String createTime;
    private Long time;          // 观看到的位置，毫秒
    private Long duration;      // 视频时长，毫秒

    public Footprint(Long id, Long userId, Long courseId, String courseName, Long subjectId, String subjectName,
                     String createTime, Long time, Long duration) {
        this.id = id;
        this.userId = userId;
        this.courseId = courseId;
        this.courseName = courseName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.createTime = createTime;
        this.time = time;
        this.duration = duration;
    }

    public Long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getTime() {
        return time;
    }

    public Long getDuration() {
        return duration;
    }
}
