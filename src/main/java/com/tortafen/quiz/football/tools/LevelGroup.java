package com.tortafen.quiz.football.tools;

/**
 * One group of levels in LevelData.xml; the level groups screen shows one grid cell for each.
 */
public class LevelGroup {
}
