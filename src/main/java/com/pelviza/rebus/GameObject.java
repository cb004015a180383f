package com.pelviza.rebus;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

//игровой объект: буква, строка таблицы очков, всплывающий текст
public class GameObject {
    int id, count, score;
    float x, y, width, height, size;
    String name, str, textPlace, textUser, textScores, textTime;
    boolean selected;
    Image img;
    Label lbl;
}
