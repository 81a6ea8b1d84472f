package com.fennolin.helpool.httpmanager.httpbean;

import com.fennolin.helpool.bean.HelpPersonBean;

import java.util.List;

/**
 * The list type comes from com.fennolin.helpool.bean, not from the nested bean in
 * HelpPersonListResponse.
 */
public class HelpPersonResponse extends BaseResponse {

    private List<HelpPersonBean> jsonData;

    public List<HelpPersonBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<HelpPersonBean> jsonData) {
        this.jsonData = jsonData;
    }


}
