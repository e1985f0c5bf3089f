/*
 * Holds the GetInstructor reply requested by getTeacherDataCall: a success flag plus one nested
 * record. Gson fills the fields by reflection and matches each JSON key to a field name exactly,
 * case included, because the Gson built in RetrofitTool sets no naming policy. A capitalised field
 * that is renamed is silently left unfilled.
 */
package com.jalvirel.mtsy.retrofit.bean;

public class BeanTeacherData {

    /**
     * A key absent from the JSON leaves this false, so a missing flag reads the same as a failed
     * request.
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

    public static class DataBean {


        private String InstructorID;
        private String NickName;
        private String Description;
        /**
         * Declared as Object, so Gson stores whatever JSON value arrives, such as a String, a
         * Double, a map, a list or null, and callers must check the type before casting.
         */
        private Object Summary;
        private String AvatarS;
        private String Avatar;
        private String WeChat;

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

        public Object getSummary() {
            return Summary;
        }


        public void setSummary(Object Summary) {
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
    }
}
