/*
 * Enumerates five meme group constants.
 */
package com.sylafen.whatsappsuite.memes;

public enum MemeGroup
{
	ADVICE_ANIMALS, RAGE_FACES, MANGA, SQUARE, YOLKS;
}
