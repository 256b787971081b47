/*
 * Read-only course record: every field has a getter, and nothing in the class assigns them, so a
 * plain new instance has all fields null.
 */
package com.example.dzwxdemo.dto;

public class Course {
    private Long courseId;
    private String courseName;
    private Long subject;           // 专业 id
    private String subjectName;
    private String description;
    private String videourl;
    /**
     * Both times are in milliseconds, so playTime divided by duration gives the share already
     * played.
     */
    private Long duration;          // 视频时长，毫秒
    /**
     * Boxed types: any of these may be null, so callers check before unboxing.
     */
    private Integer playTime;       // 上次播放位置，毫秒
    private Long collectionUser;    // 收藏的用户，未收藏为空

    public Long getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public Long getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getDescription() {
        return description;
    }

    public String getVideourl() {
        return videourl;
    }

    public Long getDuration() {
        return duration;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public Long getCollectionUser() {
        return collectionUser;
    }
}
