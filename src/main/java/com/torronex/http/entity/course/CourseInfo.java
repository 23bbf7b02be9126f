/*
 * Holds one course record as plain mutable properties, each read and written through a matching
 * getter and setter, with no checks or conversion beyond Java's own widening of int to double.
 * Most values are kept as Strings, so numbers and flags go in and come out as text, and any
 * parsing is left to the caller. A smaller set of counters and study-time totals is kept as int or
 * double. No method reads more than one field and none keeps fields consistent with each other, so
 * setting hours does not change minutes, duration or realduration.
 */
package com.torronex.http.entity.course;

import com.torronex.http.entity.BaseModel;

public class CourseInfo extends BaseModel {

    /**
     * Every String property starts as null until its setter runs, so any getter below may return
     * null; compare with a constant first or check for null before calling methods on the result.
     */
    private String name;
    private String signnumber;
    private String teachersname;
    private String id;
    private String ifsignup;
    private String videotype;
    private String comment;
    private String imagephoto;
    private String hours;
    private String minutes;
    /**
     * ction is only stored and returned through getCtion and setCtion; nothing in this class reads
     * it.
     */
    private String ction;
    private String ifsignupclass;
    private String outline;
    private String audio_name;
    private String audio_url;
    private String clickrate;
    private String gradecount;
    private String ifcollectedcourse;
    /**
     * Unlike the String properties around it, this is an int, so it reads as 0 when never set
     * rather than null.
     */
    private int ifwaitcourse;
    private String playpercentage;
    private String lastplaytime;
    private String position;
    private String classid;
    private String category;
    private String teachtime;
    private String source;
    private String teachervideo;
    private String pptvideo;
    private String rate;
    private String studytime;
    private String coursetype;
    private String isclasscourse;
    private String grade;
    private String suitejson;
    private String suitesort;
    private String lasttime;
    private String electivecount;
    private String otherType;
    private String requirecount;
    private String totalstudytime;
    private String isplaycompletion;
    private String coursewareid;
    private String coursewarename;
    private String description;
    /**
     * An int like ifwaitcourse, so it reads as 0 when never set; setGraduatestatus accepts any int
     * without a range check.
     */
    private int graduatestatus;
    private String progress;
    private String ratio;

    /**
     * Defaults to 0; setIfenablecomment stores any int as given.
     */
    private int ifenablecomment;

    private String isappraised;
    private String isfinished;
    /**
     * Under the JavaBeans naming used by isPlaying() and setPlaying(), this boolean forms a
     * property called playing, not isPlaying; it starts false.
     */
    private boolean isPlaying;

    /**
     * These totals are doubles starting at 0.0. The setters for electivenumber, userstudytime and
     * ifmustclass take an int and widen it, so setUserstudytime(90) makes getUserstudytime()
     * return 90.0.
     */
    private double electivenumber;
    private double compulsorynumber;
    private double classtotalstudytime;
    private double userstudytime;
    private double ifmustclass;
    private double requiredstudytime;
    private double electivestudytime;
    private double requiredfinishedstudytime;
    private double electivefinishedstudytime;

    /**
     * schedulecomp is a double while finishprogress beside it is text; the two are set separately,
     * and nothing here derives one from the other.
     */
    private double schedulecomp;
    private String finishprogress;
    private String image_servername;

    public String getLastplaytime() {
        return lastplaytime;
    }

    public void setLastplaytime(String lastplaytime) {
        this.lastplaytime = lastplaytime;
    }

    public int getIfenablecomment() {
        return ifenablecomment;
    }

    public void setIfenablecomment(int ifenablecomment) {
        this.ifenablecomment = ifenablecomment;
    }

    public void setIfsignupclass(String ifsignupclass) {
        this.ifsignupclass = ifsignupclass;

    }

    public String getIfsignupclass() {
        return ifsignupclass;
    }

    /**
     * Fields declared between accessors, such as isrequire, fileType, realduration and duration,
     * are still visible to every method, since field position in a class body does not limit
     * method access.
     */
    private String isrequire;

    public String getSignnumber() {
        return signnumber;
    }

    public void setSignnumber(String signnumber) {
        this.signnumber = signnumber;
    }

    public String getIsrequire() {
        return isrequire;
    }

    /**
     * Returns false until setPlaying(true) is called.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * No this. is needed because the parameter is named playing, so it does not shadow the field
     * isPlaying.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOtherType() {
        return otherType;
    }

    public void setOtherType(String otherType) {
        this.otherType = otherType;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getIfsignup() {
        return ifsignup;
    }

    public void setIfsignup(String ifsignup) {
        this.ifsignup = ifsignup;
    }

    public int getGraduatestatus() {
        return graduatestatus;
    }

    public void setGraduatestatus(int graduatestatus) {
        this.graduatestatus = graduatestatus;
    }

    public String getElectivecount() {
        return electivecount;
    }

    public void setElectivecount(String electivecount) {
        this.electivecount = electivecount;
    }

    public String getRequirecount() {
        return requirecount;
    }

    public void setRequirecount(String requirecount) {
        this.requirecount = requirecount;
    }

    public String getTotalstudytime() {
        return totalstudytime;
    }

    public void setTotalstudytime(String totalstudytime) {
        this.totalstudytime = totalstudytime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getCoursewareid() {
        return coursewareid;
    }

    public void setCoursewareid(String coursewareid) {
        this.coursewareid = coursewareid;
    }

    public String getCoursewarename() {
        return coursewarename;
    }

    public void setCoursewarename(String coursewarename) {
        this.coursewarename = coursewarename;
    }

    public String getIsplaycompletion() {
        return isplaycompletion;
    }

    public void setIsplaycompletion(String isplaycompletion) {
        this.isplaycompletion = isplaycompletion;
    }

    public String getIsfinished() {
        return isfinished;
    }

    public void setIsfinished(String isfinished) {
        this.isfinished = isfinished;
    }

    public String getCtion() {
        return ction;
    }

    public void setCtion(String ction) {
        this.ction = ction;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSuitesort() {
        return suitesort;
    }

    public void setSuitesort(String suitesort) {
        this.suitesort = suitesort;
    }

    public String getTeachersname() {
        return teachersname;
    }

    public void setTeachersname(String teachersname) {
        this.teachersname = teachersname;
    }

    public String getTeachtime() {
        return teachtime;
    }

    public void setTeachtime(String teachtime) {
        this.teachtime = teachtime;
    }

    /**
     * realduration is text while duration below is an int; they are separate fields, and setting
     * one leaves the other unchanged.
     */
    private String realduration;

    public String getRealduration() {
        return realduration;
    }

    public void setRealduration(String realduration) {
        this.realduration = realduration;
    }

    /**
     * Reads the int field declared just below, which Java allows because methods may refer to
     * fields declared later.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private int duration;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTeachervideo() {
        return teachervideo;
    }

    public void setTeachervideo(String teachervideo) {
        this.teachervideo = teachervideo;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getPptvideo() {
        return pptvideo;
    }

    public void setPptvideo(String pptvideo) {
        this.pptvideo = pptvideo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImagephoto() {
        return imagephoto;
    }

    public void setImagephoto(String imagephoto) {
        this.imagephoto = imagephoto;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getStudytime() {
        return studytime;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

    public String getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(String coursetype) {
        this.coursetype = coursetype;
    }

    public String getIsclasscourse() {
        return isclasscourse;
    }

    public void setIsclasscourse(String isclasscourse) {
        this.isclasscourse = isclasscourse;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradecount() {
        return gradecount;
    }

    public void setGradecount(String gradecount) {
        this.gradecount = gradecount;
    }

    /**
     * hours and minutes are stored as separate Strings; nothing combines them or checks that
     * minutes stays under 60.
     */
    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    /**
     * Stored and returned as the exact String given; nothing here parses or validates it.
     */
    public String getSuitejson() {
        return suitejson;
    }

    public void setSuitejson(String suitejson) {
        this.suitejson = suitejson;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getClickrate() {
        return clickrate;
    }

    public void setClickrate(String clickrate) {
        this.clickrate = clickrate;
    }

    public String getIfcollectedcourse() {
        return ifcollectedcourse;
    }

    public void setIfcollectedcourse(String ifcollectedcourse) {
        this.ifcollectedcourse = ifcollectedcourse;
    }

    public int getIfwaitcourse() {
        return ifwaitcourse;
    }

    public void setIfwaitcourse(int ifwaitcourse) {
        this.ifwaitcourse = ifwaitcourse;
    }

    /**
     * Kept as text with no range check, so a value such as "150" is stored as given.
     */
    public String getPlaypercentage() {
        return playpercentage;
    }

    public void setPlaypercentage(String playpercentage) {
        this.playpercentage = playpercentage;
    }

    public String getIsappraised() {
        return isappraised;
    }

    public void setIsappraised(String isappraised) {
        this.isappraised = isappraised;
    }

    public String getFinishprogress() {
        return finishprogress;
    }

    public void setFinishprogress(String finishprogress) {
        this.finishprogress = finishprogress;
    }

    /**
     * Returns 0.0 until set.
     */
    public double getSchedulecomp() {
        return schedulecomp;
    }

    public void setSchedulecomp(double schedulecomp) {
        this.schedulecomp = schedulecomp;
    }

    public String getImage_servername() {
        return image_servername;
    }

    public void setImage_servername(String image_servername) {
        this.image_servername = image_servername;
    }

    public double getCompulsorynumber() {
        return compulsorynumber;
    }

    /**
     * Unlike setElectivenumber, this setter takes a double, so a fractional value such as 2.5 can
     * be stored here but cannot be passed to setElectivenumber.
     */
    public void setCompulsorynumber(double compulsorynumber) {
        this.compulsorynumber = compulsorynumber;
    }

    /**
     * Always returns a double even though the setter below takes an int, so a stored 3 comes back
     * as 3.0.
     */
    public double getElectivenumber() {
        return electivenumber;
    }

    /**
     * The int argument is widened to the double field; a double argument will not compile here.
     */
    public void setElectivenumber(int electivenumber) {
        this.electivenumber = electivenumber;
    }

    public double getClasstotalstudytime() {
        return classtotalstudytime;
    }

    public void setClasstotalstudytime(double classtotalstudytime) {
        this.classtotalstudytime = classtotalstudytime;
    }

    public double getUserstudytime() {
        return userstudytime;
    }

    /**
     * Takes an int and widens it, so setUserstudytime(45) leaves 45.0 in the field.
     */
    public void setUserstudytime(int userstudytime) {
        this.userstudytime = userstudytime;
    }

    public double getIfmustclass() {
        return ifmustclass;
    }

    /**
     * One of two overloads: an int argument picks this one, and a double picks the one further
     * below. Both write the same field, so setIfmustclass(1) and setIfmustclass(1.0) each leave
     * 1.0.
     */
    public void setIfmustclass(int ifmustclass) {
        this.ifmustclass = ifmustclass;
    }

    public double getRequiredstudytime() {
        return requiredstudytime;
    }

    public void setRequiredstudytime(double requiredstudytime) {
        this.requiredstudytime = requiredstudytime;
    }

    public double getElectivestudytime() {
        return electivestudytime;
    }

    public void setElectivestudytime(double electivestudytime) {
        this.electivestudytime = electivestudytime;
    }

    public double getRequiredfinishedstudytime() {
        return requiredfinishedstudytime;
    }

    public void setRequiredfinishedstudytime(double requiredfinishedstudytime) {
        this.requiredfinishedstudytime = requiredfinishedstudytime;
    }

    public double getElectivefinishedstudytime() {
        return electivefinishedstudytime;
    }

    public void setElectivefinishedstudytime(double electivefinishedstudytime) {
        this.electivefinishedstudytime = electivefinishedstudytime;
    }

    /**
     * The double overload of setIfmustclass; a long or float argument also resolves here, since
     * both widen to double but cannot convert to int without a cast.
     */
    public void setIfmustclass(double ifmustclass) {
        this.ifmustclass = ifmustclass;
    }

    public void setIsrequire(String isrequire) {
        this.isrequire = isrequire;
    }
}
