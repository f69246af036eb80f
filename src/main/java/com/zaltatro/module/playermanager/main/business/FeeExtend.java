/*
 * Declares a public class in the business package with no fields or methods.
 */
package com.zaltatro.module.playermanager.main.business;

public class FeeExtend {
}
