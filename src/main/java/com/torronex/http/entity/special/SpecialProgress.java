/*
 * Mutable holder for the progress and rules of one study topic: pass marks, required and elective
 * counts, study times, exam results and several flag-like fields, each with a plain getter and
 * setter. Unlike LoopInfo and SelfStudyInfo it does not extend BaseModel, and its accessors appear
 * in a different order from the field list.
 */
package com.torronex.http.entity.special;

public class SpecialProgress {
	
	/**
	 * The is-prefixed fields are Strings rather than booleans, so a check must compare their text,
	 * and each one is null until set.
	 */
	private String isgraduationrequirement;
	private String isquestionnaire;
	private String issubmitquestionnaire;
	/**
	 * Pass marks and counts are ints and read 0 when never set, which a caller cannot tell apart
	 * from a real zero.
	 */
	private int electivepassmark;
	private String id;
	private int exampass;
	private String name;
	private int examstudytime;
	/**
	 * The required, elective and total study times are Strings while examstudytime is an int, so
	 * the two kinds cannot be compared without parsing.
	 */
	private String requiredstudytime;
	private String image_servername;
	private String electivestudytime;
	private String isexam;
	private String graduationrequirement;//结业要求
	private int examcount;
	/**
	 * The cu_ counts are separate fields beside requirecount and electivecount; the class keeps no
	 * link between them and computes nothing from them.
	 */
	private int cu_compulsorynumber;
	private int cu_electivenumber;
	private int requirecount;
	private int electivecount;
	private String studytime;
	private int requiredpassmark;
	
	public String getIsquestionnaire() {
		return isquestionnaire;
	}

	public void setIsquestionnaire(String isquestionnaire) {
		this.isquestionnaire = isquestionnaire;
	}

	public String getIssubmitquestionnaire() {
		return issubmitquestionnaire;
	}

	public void setIssubmitquestionnaire(String issubmitquestionnaire) {
		this.issubmitquestionnaire = issubmitquestionnaire;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getRequiredpassmark() {
		return requiredpassmark;
	}
	/**
	 * Setters store the value as given with no range check, so negative marks or counts pass
	 * through.
	 */
	public void setRequiredpassmark(int requiredpassmark) {
		this.requiredpassmark = requiredpassmark;
	}
	public int getElectivepassmark() {
		return electivepassmark;
	}
	public void setElectivepassmark(int electivepassmark) {
		this.electivepassmark = electivepassmark;
	}
	public int getCu_compulsorynumber() {
		return cu_compulsorynumber;
	}
	public void setCu_compulsorynumber(int cu_compulsorynumber) {
		this.cu_compulsorynumber = cu_compulsorynumber;
	}
	public int getCu_electivenumber() {
		return cu_electivenumber;
	}
	public void setCu_electivenumber(int cu_electivenumber) {
		this.cu_electivenumber = cu_electivenumber;
	}
	public int getRequirecount() {
		return requirecount;
	}
	public void setRequirecount(int requirecount) {
		this.requirecount = requirecount;
	}
	public int getElectivecount() {
		return electivecount;
	}
	public void setElectivecount(int electivecount) {
		this.electivecount = electivecount;
	}
	public String getStudytime() {
		return studytime;
	}
	public void setStudytime(String studytime) {
		this.studytime = studytime;
	}
	public String getImage_servername() {
		return image_servername;
	}
	public void setImage_servername(String image_servername) {
		this.image_servername = image_servername;
	}
	public String getIsgraduationrequirement() {
		return isgraduationrequirement;
	}
	public void setIsgraduationrequirement(String isgraduationrequirement) {
		this.isgraduationrequirement = isgraduationrequirement;
	}
	public String getGraduationrequirement() {
		return graduationrequirement;
	}
	/**
	 * Kept apart from the isgraduationrequirement flag; setting one does not change the other.
	 */
	public void setGraduationrequirement(String graduationrequirement) {
		this.graduationrequirement = graduationrequirement;
	}
	public String getIsexam() {
		return isexam;
	}
	public void setIsexam(String isexam) {
		this.isexam = isexam;
	}
	public int getExampass() {
		return exampass;
	}
	public void setExampass(int exampass) {
		this.exampass = exampass;
	}
	public int getExamstudytime() {
		return examstudytime;
	}
	public void setExamstudytime(int examstudytime) {
		this.examstudytime = examstudytime;
	}
	public String getRequiredstudytime() {
		return requiredstudytime;
	}
	public void setRequiredstudytime(String requiredstudytime) {
		this.requiredstudytime = requiredstudytime;
	}
	public String getElectivestudytime() {
		return electivestudytime;
	}
	public void setElectivestudytime(String electivestudytime) {
		this.electivestudytime = electivestudytime;
	}
	public int getExamcount() {
		return examcount;
	}
	public void setExamcount(int examcount) {
		this.examcount = examcount;
	}
	
}
