/*
 * An interface with no members, so it declares no requests.
 */
package com.sysalin.tv.data.remote.api

interface IntroDbApi
