/*
 * Empty common type that parsers return, so executeToObject can hand back any entity.
 */
package com.dravazo.devicesinfo.entity;

public class BaseEntity {
}
