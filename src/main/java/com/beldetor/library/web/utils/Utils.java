package com.beldetor.library.web.utils;

/**
 * The web module's utilities: the library's own (string checks, UAT host choice...).
 */
public class Utils extends com.beldetor.library.util.Utils {
}
