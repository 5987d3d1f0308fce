package com.tortafen.quiz.football.tools;

/**
 * One level of LevelData.xml: the clue, its optional picture under assets/image/, the answer and
 * the ribbon heading.
 */
public class Level {

    private String textId;
    private String image;
    private String answer;
    private String ribbon;

    public Level(String textId, String image, String answer, String ribbon) {
        this.textId = textId;
        this.image = image;
        this.answer = answer;
        this.ribbon = ribbon;
    }

    public String getTextId() {
        return textId;
    }

    public String getImage() {
        return image;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRibbon() {
        return ribbon;
    }
}
