package com.pelviza.rebus;

//рекламный баннер, который запускающая программа передаёт в Rebus
public interface IActivityRequestHandler {
    void showAds(boolean show);
}
