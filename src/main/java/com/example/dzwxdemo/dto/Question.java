/*
 * Carries one exam question, its option texts, the expected answer and its score, and lets Android
 * pass it between components as a Parcel. The Parcel constructor and writeToParcel must keep the
 * same field order, because Parcel values carry no names: reading title before type, for example,
 * would swap the two strings.
 */
package com.example.dzwxdemo.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 试题。type：true_or_false（answer 1 对，0 错）、single_choice、multiple_choice（answer 为按序的选项字母）
 */
public class Question implements Parcelable {
    private Long id;
    private String type;
    private String title;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String optionE;
    private String answer;
    private Integer score;

    /**
     * Reads back in exactly the order writeToParcel wrote. Id and score use readValue with a class
     * loader because they were written with writeValue, which lets a null id or score come back as
     * null.
     */
    protected Question(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        type = in.readString();
        title = in.readString();
        optionA = in.readString();
        optionB = in.readString();
        optionC = in.readString();
        optionD = in.readString();
        optionE = in.readString();
        answer = in.readString();
        score = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(optionA);
        dest.writeString(optionB);
        dest.writeString(optionC);
        dest.writeString(optionD);
        dest.writeString(optionE);
        dest.writeString(answer);
        dest.writeValue(score);
    }

    @Override
    public int describeContents() {
        // Zero, since no field holds a file descriptor.
        return 0;
    }

    /**
     * Android rebuilds a Question from a Parcel through this field; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getScore() {
        return score;
    }
}
