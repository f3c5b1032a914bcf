/*
 * Empty placeholder class with no fields or methods of its own.
 */
package com.belnomex.bevatv.adapter;

public class HorizontalScrollViewAdapter
{
}
