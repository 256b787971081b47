/*
 * Holds the answer to one question on a submitted paper: the question's id, the correct answer,
 * the chosen answer and a score, each readable and writable through plain getters and setters.
 */
package com.example.dzwxdemo.dto;

/**
 * 试卷中的一道题的作答
 */
public class SubExam {
    private Long questionId;
    private String answer;      // 正确答案
    private String choice;      // 所选答案
    private Integer score;

    public Long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getChoice() {
        return choice;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
