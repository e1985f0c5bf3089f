/*
 * Connects a fragment to FragmentOptionalProtocol. getBaseNet builds the protocol with this
 * presenter as its receiver, and transmitData calls getNet on the inherited baseNet. parseNetDate
 * gets the parsed bean back.
 */
package com.jalvirel.mtsy.mvp.presenter;

import android.util.Log;

import com.jalvirel.mtsy.Base.BaseFragment;
import com.jalvirel.mtsy.Base.BaseNet;
import com.jalvirel.mtsy.Base.InteractivePresenter;
import com.jalvirel.mtsy.mvp.model.protocol.FragmentOptionalProtocol;

import java.io.Serializable;

public class FragmentOptionalPresenter extends InteractivePresenter  {

    public FragmentOptionalPresenter(BaseFragment fragment){
        super(fragment);
    }

    @Override
    protected BaseNet getBaseNet(){
        return new FragmentOptionalProtocol(this);
    }

    @Override
    public void transmitData() {
        baseNet.getNet();
    }

    @Override
    public void parseNetDate(Serializable object) {
        // The bean is only written to the log under tag "6". Nothing here passes it on to the
        // fragment.
        Log.i("6",""+object);
    }
}
