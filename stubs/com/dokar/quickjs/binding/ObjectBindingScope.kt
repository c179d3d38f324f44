// Stand-in for the QuickJS engine com.dokar.quickjs (not served by Maven Central): the scope in which a script object's members are bound.
package com.dokar.quickjs.binding

class ObjectBindingScope
