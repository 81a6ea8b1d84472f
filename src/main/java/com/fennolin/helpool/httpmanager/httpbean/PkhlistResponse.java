/*
 * Adds nothing to BaseResponse; it carries only inherited members.
 */
package com.fennolin.helpool.httpmanager.httpbean;

public class PkhlistResponse extends BaseResponse {
}
