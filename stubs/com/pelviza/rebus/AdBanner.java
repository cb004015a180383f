package com.pelviza.rebus;

import com.badlogic.gdx.Gdx;

//Stand-in for the phone's ad banner: no ad service is reached; it only keeps whether the banner
//is shown and logs each call.
public class AdBanner implements IActivityRequestHandler {
    boolean shown;

    @Override
    public void showAds(boolean show) {
        shown = show;
        Gdx.app.log("AdBanner", shown ? "banner shown" : "banner hidden");
    }
}
