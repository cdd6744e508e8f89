package me.alrino.smarteach.nl;

/**
 * Phrasebook that the grammar menu opens while its entry is shown (phr >= 1). It has no content of
 * its own in this version of the app.
 */
public class LearnPhrases extends MyActivity {
}
