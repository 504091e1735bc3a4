/*
 * Empty package-private class with no members and no behaviour.
 */
package bitmaputil;

class  Placeholder {

}
