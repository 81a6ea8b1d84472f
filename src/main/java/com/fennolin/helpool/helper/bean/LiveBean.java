/*
 * Models a reply envelope whose data object splits into two groups of string fields: Production
 * with ten fields, two of them house images, and Live with eight. The three levels nest as
 * non-static inner classes, so a Production or Live instance can only exist inside a JsonData,
 * which in turn needs a LiveBean. Every accessor just stores or returns its field, with nothing
 * parsed, checked or defaulted, so absent values stay null.
 */
package com.fennolin.helpool.helper.bean;

/**
 * 贫困户生产生活信息封装
 */

public class LiveBean {

    /**
     * Status code string, held apart from the success flag; nothing here ties their values
     * together.
     */
    private String code;
    private JsonData jsonData;
    private boolean success;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner class: build one with liveBean.new JsonData(), and its own inner classes the same way
     * from a JsonData instance.
     */
    public class JsonData {

        /**
         * The field shares its name, capital letter included, with its type; inside this class a
         * bare Production in an expression means the field, while in a declaration it means the
         * type.
         */
        private Production Production;
        private Live live;

        public Production getProduction() {
            return Production;
        }

        public void setProduction(Production production) {
            // No this. is needed: the parameter is lower-case production, a different name from
            // the field Production.
            Production = production;
        }

        public Live getLive() {
            return live;
        }

        public void setLive(Live live) {
            this.live = live;
        }

        public class Production {

            /**
             * Capitalised like the Production field; its accessors are getLingdi and setLingdi,
             * and the parameter lingdi differs from the field, so the bare assignment in the
             * setter writes the field.
             */
            private String Lingdi;
            private String gengDi;
            private String linGuo;
            private String muCao;
            /**
             * The two image fields hold only text; nothing here loads, checks or converts an
             * image.
             */
            private String newHouseImg;
            private String nongCun;
            private String oldHouseImg;
            private String shengCan;
            private String shuiYu;
            private String tuiGeng;

            public String getNewHouseImg() {
                return newHouseImg;
            }

            public void setNewHouseImg(String newHouseImg) {
                this.newHouseImg = newHouseImg;
            }

            public String getOldHouseImg() {
                return oldHouseImg;
            }

            public void setOldHouseImg(String oldHouseImg) {
                this.oldHouseImg = oldHouseImg;
            }

            public String getLingdi() {
                return Lingdi;
            }

            public void setLingdi(String lingdi) {
                Lingdi = lingdi;
            }

            public String getGengDi() {
                return gengDi;
            }

            public void setGengDi(String gengDi) {
                this.gengDi = gengDi;
            }

            public String getLinGuo() {
                return linGuo;
            }

            public void setLinGuo(String linGuo) {
                this.linGuo = linGuo;
            }

            public String getMuCao() {
                return muCao;
            }

            public void setMuCao(String muCao) {
                this.muCao = muCao;
            }

            public String getNongCun() {
                return nongCun;
            }

            public void setNongCun(String nongCun) {
                this.nongCun = nongCun;
            }

            public String getShengCan() {
                return shengCan;
            }

            public void setShengCan(String shengCan) {
                this.shengCan = shengCan;
            }

            public String getShuiYu() {
                return shuiYu;
            }

            public void setShuiYu(String shuiYu) {
                this.shuiYu = shuiYu;
            }

            public String getTuiGeng() {
                return tuiGeng;
            }

            public void setTuiGeng(String tuiGeng) {
                this.tuiGeng = tuiGeng;
            }
        }

        /**
         * Eight string fields, each with a plain accessor pair and no conversion, so any field a
         * caller treats as a number must be parsed by that caller.
         */
        public class Live {

            private String distance;
            private String electric;
            private String liveArea;
            private String loadType;
            private String toilet;
            /**
             * The spelling waterDiffcult is part of both the field and accessor names, so anything
             * looking it up by name must use it unchanged.
             */
            private String waterDiffcult;
            private String waterSafety;
            private String weiFanghu;

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getElectric() {
                return electric;
            }

            public void setElectric(String electric) {
                this.electric = electric;
            }

            public String getLiveArea() {
                return liveArea;
            }

            public void setLiveArea(String liveArea) {
                this.liveArea = liveArea;
            }

            public String getLoadType() {
                return loadType;
            }

            public void setLoadType(String loadType) {
                this.loadType = loadType;
            }

            public String getToilet() {
                return toilet;
            }

            public void setToilet(String toilet) {
                this.toilet = toilet;
            }

            public String getWaterDiffcult() {
                return waterDiffcult;
            }

            public void setWaterDiffcult(String waterDiffcult) {
                this.waterDiffcult = waterDiffcult;
            }

            public String getWaterSafety() {
                return waterSafety;
            }

            public void setWaterSafety(String waterSafety) {
                this.waterSafety = waterSafety;
            }

            public String getWeiFanghu() {
                return weiFanghu;
            }

            public void setWeiFanghu(String weiFanghu) {
                this.weiFanghu = weiFanghu;
            }
        }
    }
}
