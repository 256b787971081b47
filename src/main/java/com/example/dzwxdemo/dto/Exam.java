/*
 * Exam record with a course, a subject and a list of sub-exams attached; grade, time and creator
 * are the only fields that can change after construction.
 */
package com.example.dzwxdemo.dto;

import java.util.List;

/**
 * 考试记录
 */
public class Exam {
    private Long id;
    private int imageId;
    private String name;
    /**
     * Kept as text; ExamAdapter shows it followed by 分.
     */
    private String grade;
    private String time;
    private Long courseId;
    private Long userId;
    /**
     * getSubExams returns this same list, so changes made through it change the exam.
     */
    private List<SubExam> subExams;
    private String creator;
    private Course course;
    private Subject subject;

    /**
     * Leaves every reference field null and imageId 0.
     */
    public Exam() {
    }

    /**
     * Arguments follow the field order and are stored as given, the list included, without
     * copying.
     */
    public Exam(Long id, int imageId, String name, String grade, String time, Long courseId, Long userId,
                List<SubExam> subExams, String creator, Course course, Subject subject) {
        this.id = id;
        this.imageId = imageId;
        this.name = name;
        this.grade = grade;
        this.time = time;
        this.courseId = courseId;
        this.userId = userId;
        this.subExams = subExams;
        this.creator = creator;
        this.course = course;
        this.subject = subject;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Long getCourseId() {
        return courseId;
    }

    public Long getUserId() {
        return userId;
    }

    public List<SubExam> getSubExams() {
        return subExams;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Course getCourse() {
        return course;
    }

    public Subject getSubject() {
        return subject;
    }
}
