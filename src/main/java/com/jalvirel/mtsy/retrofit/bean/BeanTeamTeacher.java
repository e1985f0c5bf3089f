/*
 * Maps the GetInstructor reply requested by getTeamTeacherDatatCall, the same endpoint that fills
 * BeanTeacherData, into a record with description, links and two loosely typed fields. The outer
 * class and its nested record both implement Serializable, so a filled instance can pass through
 * Java serialization whole. Gson fills every field by reflection, with the field names used as
 * JSON keys.
 */
package com.jalvirel.mtsy.retrofit.bean;

import java.io.Serializable;

public class BeanTeamTeacher implements Serializable{

    /**
     * Left false when the key is missing from the reply.
     */
    private boolean Success;
    private DataBean Data;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * This record must stay Serializable too, because serializing the outer object walks into Data
     * and throws NotSerializableException if any reachable object is not serializable.
     */
    public static class DataBean implements Serializable {

        private String InstructorID;
        private String NickName;
        private String Description;
        private String Summary;
        private String AvatarS;
        private String Avatar;
        private String WeChat;
        private String NativeLink;
        private String WebLink;
        /**
         * Typed as Object, so Gson stores whatever JSON value arrives. Java serialization of this
         * record succeeds only when the runtime values held here and in Corps are serializable
         * themselves.
         */
        private Object Kind;
        private Object Corps;

        public String getInstructorID() {
            return InstructorID;
        }


        public void setInstructorID(String InstructorID) {
            this.InstructorID = InstructorID;
        }

        public String getNickName() {
            return NickName;
        }


        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getDescription() {
            return Description;
        }


        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getSummary() {
            return Summary;
        }


        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public String getAvatarS() {
            return AvatarS;
        }


        public void setAvatarS(String AvatarS) {
            this.AvatarS = AvatarS;
        }

        public String getAvatar() {
            return Avatar;
        }


        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }

        public String getWeChat() {
            return WeChat;
        }


        public void setWeChat(String WeChat) {
            this.WeChat = WeChat;
        }

        public String getNativeLink() {
            return NativeLink;
        }


        public void setNativeLink(String NativeLink) {
            this.NativeLink = NativeLink;
        }

        public String getWebLink() {
            return WebLink;
        }


        public void setWebLink(String WebLink) {
            this.WebLink = WebLink;
        }

        public Object getKind() {
            return Kind;
        }


        public void setKind(Object Kind) {
            this.Kind = Kind;
        }

        public Object getCorps() {
            return Corps;
        }


        public void setCorps(Object Corps) {
            this.Corps = Corps;
        }
    }
}
