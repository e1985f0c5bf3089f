/*
 * Supplies the news-list request address through getChildUrl and turns the JSON reply into a
 * FragmentOptionalBean with Gson in childParse. The bean then goes to the presenter given at
 * construction, through parseNetDate.
 */
package com.jalvirel.mtsy.mvp.model.protocol;

import com.google.gson.Gson;
import com.jalvirel.mtsy.Base.BaseNet;
import com.jalvirel.mtsy.Base.InteractivePresenter;
import com.jalvirel.mtsy.mvp.model.bean.FragmentOptionalBean;

public class FragmentOptionalProtocol extends BaseNet {

    public FragmentOptionalProtocol(InteractivePresenter presenter){
        super(presenter);
    }

    @Override
    protected void childParse(String jsonData) {
        Gson gson=new Gson();
        FragmentOptionalBean fragmentOptionalBean=gson.fromJson(jsonData,FragmentOptionalBean.class);
        presenter.parseNetDate(fragmentOptionalBean);
    }

    @Override
    public String getChildUrl() {
        // The query fixes the source id, page 1 and 15 items, so other pages need a different
        // address.
        return "http://mobile.news.example/news/v2/newlist/?sourceId=9&page=1&count=15";
    }
}
