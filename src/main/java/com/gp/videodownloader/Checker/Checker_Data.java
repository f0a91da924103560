package com.gp.videodownloader.Checker;

import com.gp.videodownloader.Listeners.Constants;

/**
 * Media types as D_URL_Extractor reads them: TYPE_VIDEO and the others come from Constants.
 */
public class Checker_Data implements Constants {
}
