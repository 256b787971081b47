/*
 * Data holder for a course section with only a course id.
 */
package com.example.dzwxdemo.dto;

public class Section {

    private Long courseId;      // 课程章节Id
}
