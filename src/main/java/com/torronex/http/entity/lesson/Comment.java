/*
 * Gson target for one question and its replies; the isattention/attentioncount and
 * isclick/clickcount pairs have setters so a caller can change them in place, while every other
 * field is read-only after parsing.
 */
package com.torronex.http.entity.lesson;

import java.util.List;

/**
 * A question of the 问答 tab with its replies.
 */
public class Comment {
    private String id;
    private String classid;
    private String accountid;
    private String studentid;
    private int fromtype;
    /**
     * isattention and isclick are int flags; a caller that flips one must also adjust the matching
     * count, as nothing here keeps a flag and its count in step.
     */
    private int isattention;
    private int attentioncount;
    private int isclick;
    private int clickcount;
    private String photo_servername;
    private String quser;
    private String qcontent;
    private String createdtime;
    /**
     * Null when the reply leaves out replaylist, since Gson does not put in an empty list.
     */
    private List<CommentReplay> replaylist;

    public String getId() { return id; }
    public String getClassid() { return classid; }
    public String getAccountid() { return accountid; }
    public String getStudentid() { return studentid; }
    public int getFromtype() { return fromtype; }
    public int getIsattention() { return isattention; }
    public void setIsattention(int isattention) { this.isattention = isattention; }
    public int getAttentioncount() { return attentioncount; }
    public void setAttentioncount(int attentioncount) { this.attentioncount = attentioncount; }
    public int getIsclick() { return isclick; }
    public void setIsclick(int isclick) { this.isclick = isclick; }
    public int getClickcount() { return clickcount; }
    public void setClickcount(int clickcount) { this.clickcount = clickcount; }
    public String getPhoto_servername() { return photo_servername; }
    public String getQuser() { return quser; }
    public String getQcontent() { return qcontent; }
    public String getCreatedtime() { return createdtime; }
    public List<CommentReplay> getReplaylist() { return replaylist; }

    /**
     * Static nested type for each reply, with the same settable isclick and clickcount pair as its
     * question but no attention fields and no nested replies.
     */
    public static class CommentReplay {
        private String id;
        private String classid;
        private String accountid;
        private String studentid;
        private int fromtype;
        private int isclick;
        private int clickcount;
        private String fromuser;
        private String pcontent;
        /**
         * Kept as the raw string from the reply; no date parsing happens here.
         */
        private String createdtime;

        public String getId() { return id; }
        public String getClassid() { return classid; }
        public String getAccountid() { return accountid; }
        public String getStudentid() { return studentid; }
        public int getFromtype() { return fromtype; }
        public int getIsclick() { return isclick; }
        public void setIsclick(int isclick) { this.isclick = isclick; }
        public int getClickcount() { return clickcount; }
        public void setClickcount(int clickcount) { this.clickcount = clickcount; }
        public String getFromuser() { return fromuser; }
        public String getPcontent() { return pcontent; }
        public String getCreatedtime() { return createdtime; }
    }
}
