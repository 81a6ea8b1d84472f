/*
 * Stores one assessment record: identifiers, income and housing figures, a creation time and a set
 * of living-condition checks, some with free-text remarks. Every value, numeric-looking ones
 * included, is kept as a String with no parsing or validation, so callers must convert incomes or
 * areas themselves. No field has an initializer, so anything never set reads as null, unlike the
 * beans here that default their public fields to empty strings.
 */
package com.fennolin.helpool.bean;

public class TuopinBean {

    /**
     * Identifier fields kept under the names they arrive with; the accessors mirror those names,
     * so renaming a field also renames its getter and setter.
     */
    private String aac001;
    private String aak010;
    private String poorAssessmentId;
    /**
     * Incomes and housing area are strings, so values such as blanks or formatted numbers pass
     * through unchanged and unchecked.
     */
    private String familyYearIncome;
    private String everyoneYearIncome;
    private String peopleHousingArea;
    /**
     * Creation time is held as raw text; no date format is enforced here.
     */
    private String createtime;
    /**
     * The eat and wear checks have no matching remark field, unlike the drinking water, schooling,
     * health care and housing checks below.
     */
    private String notWorryEat;
    private String notWorryWear;
    /**
     * The checks from here on come in pairs: a status value followed by its remark field, each set
     * and read on its own, with nothing linking a remark to its status.
     */
    private String drinkWater;
    private String drinkWaterComment;
    private String childsNotDropout;
    private String childsDropoutComment;
    private String healthCare;
    private String healthCareComment;
    private String housingSecurity;
    private String housingSecurityComment;
    /**
     * Declared last but its accessors come first; the order of members has no effect on behaviour.
     */
    private String leadingIndustry;

    public String getLeadingIndustry() {
        return leadingIndustry;
    }

    public void setLeadingIndustry(String leadingIndustry) {
        this.leadingIndustry = leadingIndustry;
    }

    public String getPoorAssessmentId() {
        return poorAssessmentId;
    }

    public void setPoorAssessmentId(String poorAssessmentId) {
        this.poorAssessmentId = poorAssessmentId;
    }

    public String getAac001() {
        return aac001;
    }

    public void setAac001(String aac001) {
        this.aac001 = aac001;
    }

    public String getAak010() {
        return aak010;
    }

    public void setAak010(String aak010) {
        this.aak010 = aak010;
    }

    public String getFamilyYearIncome() {
        return familyYearIncome;
    }

    public void setFamilyYearIncome(String familyYearIncome) {
        this.familyYearIncome = familyYearIncome;
    }

    public String getEveryoneYearIncome() {
        return everyoneYearIncome;
    }

    public void setEveryoneYearIncome(String everyoneYearIncome) {
        this.everyoneYearIncome = everyoneYearIncome;
    }

    public String getPeopleHousingArea() {
        return peopleHousingArea;
    }

    public void setPeopleHousingArea(String peopleHousingArea) {
        this.peopleHousingArea = peopleHousingArea;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNotWorryEat() {
        return notWorryEat;
    }

    public void setNotWorryEat(String notWorryEat) {
        this.notWorryEat = notWorryEat;
    }

    public String getNotWorryWear() {
        return notWorryWear;
    }

    public void setNotWorryWear(String notWorryWear) {
        this.notWorryWear = notWorryWear;
    }

    public String getDrinkWater() {
        return drinkWater;
    }

    public void setDrinkWater(String drinkWater) {
        this.drinkWater = drinkWater;
    }

    public String getDrinkWaterComment() {
        return drinkWaterComment;
    }

    public void setDrinkWaterComment(String drinkWaterComment) {
        this.drinkWaterComment = drinkWaterComment;
    }

    public String getChildsNotDropout() {
        return childsNotDropout;
    }

    public void setChildsNotDropout(String childsNotDropout) {
        this.childsNotDropout = childsNotDropout;
    }

    public String getChildsDropoutComment() {
        return childsDropoutComment;
    }

    public void setChildsDropoutComment(String childsDropoutComment) {
        this.childsDropoutComment = childsDropoutComment;
    }

    public String getHealthCare() {
        return healthCare;
    }

    public void setHealthCare(String healthCare) {
        this.healthCare = healthCare;
    }

    public String getHealthCareComment() {
        return healthCareComment;
    }

    public void setHealthCareComment(String healthCareComment) {
        this.healthCareComment = healthCareComment;
    }

    public String getHousingSecurity() {
        return housingSecurity;
    }

    public void setHousingSecurity(String housingSecurity) {
        this.housingSecurity = housingSecurity;
    }

    public String getHousingSecurityComment() {
        return housingSecurityComment;
    }

    public void setHousingSecurityComment(String housingSecurityComment) {
        this.housingSecurityComment = housingSecurityComment;
    }
}
