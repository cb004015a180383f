package com.pelviza.rebus;

import com.badlogic.gdx.Gdx;

//Stand-in for the phone's ad banner: no ad service is reached; it only logs each call.
public class AdBanner implements IActivityRequestHandler {
    @Override
    public void showAds(boolean show) {
        Gdx.app.log("AdBanner", show ? "banner shown" : "banner hidden");
    }
}
