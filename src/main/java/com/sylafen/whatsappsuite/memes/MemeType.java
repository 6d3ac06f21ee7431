/*
 * Enumerates two meme kinds, MEME and SMILE.
 */
package com.sylafen.whatsappsuite.memes;

public enum MemeType
{
	MEME, SMILE;
}
