/*
 * Holds the logged-in user's profile as read back from stored JSON: MyFragment turns the string
 * saved under "user" into this type with Gson, which fills the fields by name. Only getters are
 * declared, so every value comes from parsing JSON, and subjectId has no getter at all.
 */
package com.example.dzwxdemo.dto;

public class User {
    private Long userId;
    private String username;          // 姓名
    private String nickname;
    private String phone;
    private String idcard;
    private Long subjectId;           // 专业
    private String subjectName;
    private String certificateNumber;
    private String oneInchPhoto;      // 一寸照片
    private String idcardFront;       // 身份证国徽面
    private String idcardNegative;    // 身份证人像面
    private Integer faceCollection;   // 人脸实名核验分数，未通过为空

    public Long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public String getOneInchPhoto() {
        return oneInchPhoto;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public String getIdcardNegative() {
        return idcardNegative;
    }

    public Integer getFaceCollection() {
        return faceCollection;
    }
}
