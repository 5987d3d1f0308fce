package com.tortafen.quiz.football.tools;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads LevelData.xml: every group element adds a LevelGroup, and every level element adds a
 * Level, in file order, so stored level N is entry N-1 of the level list.
 */
public class LevelSAXParserHandler extends DefaultHandler {

    private ArrayList<LevelGroup> groupList = new ArrayList<LevelGroup>();
    private ArrayList<Level> levelList = new ArrayList<Level>();

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {
        if (qName.equals("group")) {
            groupList.add(new LevelGroup());
        } else if (qName.equals("level")) {
            levelList.add(new Level(attributes.getValue("text"),
                    attributes.getValue("image"),
                    attributes.getValue("answer"),
                    attributes.getValue("ribbon")));
        }
    }

    public ArrayList<LevelGroup> getGroupList() {
        return groupList;
    }

    public ArrayList<Level> getLevelList() {
        return levelList;
    }
}
