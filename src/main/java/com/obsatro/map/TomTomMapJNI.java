/*
 * Declares the Java half of a JNI bridge to a native map library. Its static initializer loads
 * that library and then runs the native module setup. After that, the native methods here pass
 * native objects around as long addresses. Most calls take an address together with the Java
 * wrapper object it belongs to, and many return a new address that the caller wraps. Native
 * objects are made through new_ methods and freed through delete_ methods, and fields are reached
 * through Type_field_get and Type_field_set pairs. For listener and callback types,
 * director_connect ties a Java object to its native counterpart, and the static SwigDirector
 * methods at the end are where native code calls back into the Java overrides.
 */
package com.obsatro.map;

import com.obsatro.map.extension.positioning.DrivingContextChangeListener;
import com.obsatro.map.extension.positioning.DrivingContextProvider;

import java.math.BigInteger;

/**
 * Every member is static, so the class is used through its name; the first use of any member runs
 * the static initializer below, which links the native library before any native method can be
 * called.
 */
public class TomTomMapJNI {
 static {
  // The library must load before any native method, swig_module_init included, can be bound,
  // because JNI resolves each native declaration against the loaded library on its first call.
  try {
      // loadLibrary turns the given name into the platform's file name, such as a lib prefix and
      // .so suffix on Linux and Android, and searches the library path for it.
      System.loadLibrary("TomTomMap");
  } catch (UnsatisfiedLinkError ex) {
      // The error is printed before exiting so the reason the link failed stays visible.
      System.err.println("Native code library failed to load.\n" + ex); 
      // Status 1 ends the whole JVM instead of letting class initialization fail, so no caller
      // goes on with a class whose native methods cannot be bound.
      System.exit(1);
  }
  
  // This is itself native, so it can only run after the load above succeeded; it is the module's
  // native setup hook.
  swig_module_init();
 }
 /**
  * A static query with no object argument; the count comes back as an int, unlike
  * Environment_getCpuCoreCount below, which returns long.
  */
 public final static native int nativeGetCpuCoreCount();
 /**
  * The parameter is a plain Object, so Java checks nothing about its type; the native side decides
  * how to read it.
  */
 public final static native void nativeSetAssetManager(Object jarg1);
 /**
  * Most methods below follow this pattern: jarg1 is the native address of the receiver, and jarg1_
  * is its Java wrapper, passed so the wrapper stays reachable and cannot be collected while native
  * code works on the address. Every further object argument comes the same way, as an address
  * followed by its wrapper. A long result is a native address that the caller wraps again.
  */
 public final static native long ArrowBuilder_addCoordinate(long jarg1, ArrowBuilder jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long ArrowBuilder_clearBaseColor(long jarg1, ArrowBuilder jarg1_);
 public final static native long ArrowBuilder_clearCoordinates(long jarg1, ArrowBuilder jarg1_);
 /**
  * The count crosses as a long with no wrapper, since it is a plain number and not an object.
  */
 public final static native long ArrowBuilder_reserveCoordinates(long jarg1, ArrowBuilder jarg1_, long jarg2);
 public final static native long ArrowBuilder_setBaseColor(long jarg1, ArrowBuilder jarg1_, long jarg2, Color jarg2_);
 /**
  * new_ returns the address of a fresh native object, and delete_ frees the object at the address
  * it is given; once freed, that address must not be passed to any method here.
  */
 public final static native long new_Arrow();
 public final static native void delete_Arrow(long jarg1);
 public final static native long new_ArrowBuilder();
 public final static native void delete_ArrowBuilder(long jarg1);
 /**
  * change_ownership switches whether the Java wrapper or the native side owns the native director
  * object for this Java object.
  */
 public final static native void Callback_change_ownership(Callback jarg1, long jarg1_, boolean jarg2);
 /**
  * Binds the Java object to the native director at cptr; mem_own says whether Java owns that
  * native memory, and weak_global whether the native side holds the Java object through a weak
  * global reference instead of a strong one.
  */
 public final static native void Callback_director_connect(Callback obj, long cptr, boolean mem_own, boolean weak_global);
 /**
  * When a Java subclass overrides doCallback, the native director forwards the call back through
  * SwigDirector_Callback_doCallback at the bottom of this class.
  */
 public final static native void Callback_doCallback(long jarg1, Callback jarg1_);
 public final static native long new_Callback();
 public final static native void delete_Callback(long jarg1);
 /**
  * Color channels are floats, each read and written through its own get/set pair.
  */
 public final static native float Color_alpha_get(long jarg1, Color jarg1_);
 public final static native void Color_alpha_set(long jarg1, Color jarg1_, float jarg2);
 public final static native float Color_blue_get(long jarg1, Color jarg1_);
 public final static native void Color_blue_set(long jarg1, Color jarg1_, float jarg2);
 public final static native float Color_green_get(long jarg1, Color jarg1_);
 public final static native void Color_green_set(long jarg1, Color jarg1_, float jarg2);
 public final static native float Color_red_get(long jarg1, Color jarg1_);
 public final static native void Color_red_set(long jarg1, Color jarg1_, float jarg2);
 /**
  * Numbered suffixes tell apart the native overloads of one constructor: _SWIG_0 takes nothing,
  * _SWIG_1 four floats, _SWIG_2 an address plus one float, and _SWIG_3 a lone address.
  */
 public final static native long new_Color__SWIG_0();
 public final static native long new_Color__SWIG_1(float jarg1, float jarg2, float jarg3, float jarg4);
 public final static native long new_Color__SWIG_2(long jarg1, float jarg2);
 public final static native long new_Color__SWIG_3(long jarg1);
 public final static native void delete_Color(long jarg1);
 /**
  * Latitude and longitude come back as doubles, read one at a time.
  */
 public final static native double Coordinate_getLatitude(long jarg1, Coordinate jarg1_);
 public final static native double Coordinate_getLongitude(long jarg1, Coordinate jarg1_);
 public final static native boolean Coordinate_isValid(long jarg1, Coordinate jarg1_);
 /**
  * The three constructors take a single boolean, nothing, or two doubles.
  */
 public final static native long new_Coordinate__SWIG_0(boolean jarg1);
 public final static native long new_Coordinate__SWIG_1();
 /**
  * Declares IllegalArgumentException, so input the native side rejects surfaces as a Java
  * exception and no coordinate is built.
  */
 public final static native long new_Coordinate__SWIG_2(double jarg1, double jarg2)throws IllegalArgumentException ;
 public final static native void delete_Coordinate(long jarg1);
 /**
  * Region corners come back as native addresses, which the caller wraps.
  */
 public final static native long CoordinateRegion_getNorthEast(long jarg1, CoordinateRegion jarg1_);
 public final static native long CoordinateRegion_getSouthWest(long jarg1, CoordinateRegion jarg1_);
 public final static native boolean CoordinateRegion_crossesIDL(long jarg1, CoordinateRegion jarg1_);
 public final static native boolean CoordinateRegion_isEmpty(long jarg1, CoordinateRegion jarg1_);
 public final static native long new_CoordinateRegion__SWIG_0();
 /**
  * Built from two coordinate address pairs; IllegalArgumentException is the declared failure when
  * the native side rejects the pair.
  */
 public final static native long new_CoordinateRegion__SWIG_1(long jarg1, Coordinate jarg1_, long jarg2, Coordinate jarg2_)throws IllegalArgumentException ;
 public final static native void delete_CoordinateRegion(long jarg1);
 /**
  * Equality and hash codes are computed natively from both vectors' addresses, so two wrappers are
  * compared by native contents and not by Java identity.
  */
 public final static native boolean CoordinateVector__equals(long jarg1, CoordinateVector jarg1_, long jarg2, CoordinateVector jarg2_);
 public final static native int CoordinateVector_hashCode(long jarg1, CoordinateVector jarg1_);
 public final static native void CoordinateVector_add(long jarg1, CoordinateVector jarg1_, long jarg2, Coordinate jarg2_);
 /**
  * size and capacity return long, while set takes an int index, so positions above
  * Integer.MAX_VALUE cannot be reached through set.
  */
 public final static native long CoordinateVector_capacity(long jarg1, CoordinateVector jarg1_);
 public final static native void CoordinateVector_clear(long jarg1, CoordinateVector jarg1_);
 public final static native boolean CoordinateVector_isEmpty(long jarg1, CoordinateVector jarg1_);
 public final static native void CoordinateVector_reserve(long jarg1, CoordinateVector jarg1_, long jarg2);
 /**
  * set takes the index first, then the address and wrapper of the coordinate to store there.
  */
 public final static native void CoordinateVector_set(long jarg1, CoordinateVector jarg1_, int jarg2, long jarg3, Coordinate jarg3_);
 public final static native long CoordinateVector_size(long jarg1, CoordinateVector jarg1_);
 public final static native long new_CoordinateVector();
 public final static native void delete_CoordinateVector(long jarg1);
 /**
  * DpiBucket is a two-field pair: first is a long and second a String, each with its own get/set
  * pair.
  */
 public final static native long DpiBucket_first_get(long jarg1, DpiBucket jarg1_);
 public final static native void DpiBucket_first_set(long jarg1, DpiBucket jarg1_, long jarg2);
 public final static native String DpiBucket_second_get(long jarg1, DpiBucket jarg1_);
 public final static native void DpiBucket_second_set(long jarg1, DpiBucket jarg1_, String jarg2);
 public final static native long new_DpiBucket__SWIG_0();
 public final static native long new_DpiBucket__SWIG_1(long jarg1, String jarg2);
 /**
  * _SWIG_2 builds a bucket from another bucket's address and wrapper.
  */
 public final static native long new_DpiBucket__SWIG_2(long jarg1, DpiBucket jarg1_);
 public final static native void delete_DpiBucket(long jarg1);
 public final static native long DpiMapping_capacity(long jarg1, DpiMapping jarg1_);
 public final static native void DpiMapping_clear(long jarg1, DpiMapping jarg1_);
 public final static native boolean DpiMapping_isEmpty(long jarg1, DpiMapping jarg1_);
 public final static native void DpiMapping_reserve(long jarg1, DpiMapping jarg1_, long jarg2);
 public final static native long DpiMapping_size(long jarg1, DpiMapping jarg1_);
 public final static native void DpiMapping_add(long jarg1, DpiMapping jarg1_, long jarg2, DpiBucket jarg2_);
 /**
  * Returns a native address for the element at the int index, which the caller wraps.
  */
 public final static native long DpiMapping_get(long jarg1, DpiMapping jarg1_, int jarg2);
 public final static native void DpiMapping_set(long jarg1, DpiMapping jarg1_, int jarg2, long jarg3, DpiBucket jarg3_);
 public final static native long new_DpiMapping__SWIG_0();
 /**
  * The second constructor takes one long, passed without a wrapper.
  */
 public final static native long new_DpiMapping__SWIG_1(long jarg1);
 public final static native void delete_DpiMapping(long jarg1);
 /**
  * Environment is a director type: Java subclasses implement its getters, and native calls reach
  * those overrides through the SwigDirector_Environment_ methods below.
  */
 public final static native void Environment_change_ownership(Environment jarg1, long jarg1_, boolean jarg2);
 public final static native void Environment_director_connect(Environment obj, long cptr, boolean mem_own, boolean weak_global);
 public final static native String Environment_getAssetBasePath(long jarg1, Environment jarg1_);
 public final static native String Environment_getAssetExtractionPath(long jarg1, Environment jarg1_);
 public final static native long Environment_getCpuCoreCount(long jarg1, Environment jarg1_);
 public final static native long Environment_getDpi(long jarg1, Environment jarg1_);
 public final static native long Environment_getDpiMapping(long jarg1, Environment jarg1_);
 /**
  * Hands a Callback address pair to the native side; in the matching upcall below, a zero callback
  * address reaches Java as null.
  */
 public final static native void Environment_doCallbackOnMainThread(long jarg1, Environment jarg1_, long jarg2, Callback jarg2_);
 public final static native long new_Environment();
 public final static native void delete_Environment(long jarg1);
 public final static native void Event_type_set(long jarg1, Event jarg1_, int jarg2);
 public final static native int Event_type_get(long jarg1, Event jarg1_);
 /**
  * The event type crosses as an int, both at construction and through Event_type_set.
  */
 public final static native long new_Event(int jarg1);
 public final static native void delete_Event(long jarg1);
 public final static native void EventManager_EventListener_change_ownership(EventManager.EventListener jarg1, long jarg1_, boolean jarg2);
 public final static native void EventManager_EventListener_director_connect(EventManager.EventListener obj, long cptr, boolean mem_own, boolean weak_global);
 public final static native void EventManager_EventListener_onEvent(long jarg1, EventManager.EventListener jarg1_, long jarg2, Event jarg2_);
 /**
  * registerListener declares ListenerAlreadyRegistered, so registering a listener that is already
  * registered can throw; unregisterListener declares no exception.
  */
 public final static native void EventManager_registerListener(long jarg1, EventManager jarg1_, long jarg2, EventManager.EventListener jarg2_)throws EventManager.ListenerAlreadyRegistered ;
 public final static native void EventManager_unregisterListener(long jarg1, EventManager jarg1_, long jarg2, EventManager.EventListener jarg2_);
 public final static native long new_EventManager_EventListener();
 public final static native void delete_EventManager_EventListener(long jarg1);
 public final static native void delete_EventManager(long jarg1);
 /**
  * Native exception objects have their own delete_ entry points, so their memory is freed like
  * that of any other wrapped object.
  */
 public final static native void delete_EventManager_ListenerAlreadyRegistered(long jarg1);
 public final static native void delete_ExtensionsEnvironment(long jarg1);
 public final static native long ExtensionsEnvironment_getDpi(long jarg1, ExtensionsEnvironment jarg1_);
 public final static native void ExtensionsEnvironment_doCallbackOnMainThread(long jarg1, ExtensionsEnvironment jarg1_, long jarg2, Callback jarg2_);
 /**
  * Busy and idle notices are separate calls, and only the idle call declares
  * TooManyExtensionIdleEvents.
  */
 public final static native void ExtensionsEnvironment_notifyOnExtensionBusy(long jarg1, ExtensionsEnvironment jarg1_);
 public final static native void ExtensionsEnvironment_notifyOnExtensionIdle(long jarg1, ExtensionsEnvironment jarg1_)throws ExtensionsEnvironment.TooManyExtensionIdleEvents ;
 public final static native void delete_ExtensionsEnvironment_TooManyExtensionIdleEvents(long jarg1);
 public final static native boolean InstructionVector__equals(long jarg1, InstructionVector jarg1_, long jarg2, InstructionVector jarg2_);
 public final static native int InstructionVector_hashCode(long jarg1, InstructionVector jarg1_);
 public final static native void InstructionVector_add(long jarg1, InstructionVector jarg1_, long jarg2, Instruction jarg2_);
 public final static native long InstructionVector_capacity(long jarg1, InstructionVector jarg1_);
 public final static native void InstructionVector_clear(long jarg1, InstructionVector jarg1_);
 public final static native boolean InstructionVector_isEmpty(long jarg1, InstructionVector jarg1_);
 public final static native void InstructionVector_reserve(long jarg1, InstructionVector jarg1_, long jarg2);
 public final static native void InstructionVector_set(long jarg1, InstructionVector jarg1_, int jarg2, long jarg3, Instruction jarg3_);
 public final static native long InstructionVector_size(long jarg1, InstructionVector jarg1_);
 public final static native long new_InstructionVector();
 public final static native void delete_InstructionVector(long jarg1);
 /**
  * Instruction length and route offset cross as longs; polyline_set stores a CoordinateVector
  * given as an address pair, while polyline_get returns only an address.
  */
 public final static native void Instruction_length_set(long jarg1, Instruction jarg1_, long jarg2);
 public final static native long Instruction_length_get(long jarg1, Instruction jarg1_);
 public final static native void Instruction_polyline_set(long jarg1, Instruction jarg1_, long jarg2, CoordinateVector jarg2_);
 public final static native long Instruction_polyline_get(long jarg1, Instruction jarg1_);
 public final static native void Instruction_routeOffset_set(long jarg1, Instruction jarg1_, long jarg2);
 public final static native long Instruction_routeOffset_get(long jarg1, Instruction jarg1_);
 public final static native long new_Instruction();
 public final static native void delete_Instruction(long jarg1);
 /**
  * Each gesture has Begin, Update and End calls. Positions come as Point address pairs.
  * pinchUpdate and rotateUpdate also take a float, and tiltUpdate takes an int. tiltEnd, pinchEnd
  * and rotateEnd take no Point, while panEnd does.
  */
 public final static native void Interaction_tap(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_twoFingerTap(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_tiltBegin(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_tiltUpdate(long jarg1, Interaction jarg1_, int jarg2);
 public final static native void Interaction_tiltEnd(long jarg1, Interaction jarg1_, int jarg2);
 public final static native void Interaction_pinchBegin(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_pinchUpdate(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_, float jarg3);
 public final static native void Interaction_pinchEnd(long jarg1, Interaction jarg1_, float jarg2);
 public final static native void Interaction_panBegin(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_panUpdate(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_panEnd(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_rotateBegin(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_rotateUpdate(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_, float jarg3);
 public final static native void Interaction_rotateEnd(long jarg1, Interaction jarg1_, float jarg2);
 /**
  * Long press and its release are separate calls, each with the Point where it happened.
  */
 public final static native void Interaction_longPress(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_longPressRelease(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void Interaction_doubleTap(long jarg1, Interaction jarg1_, long jarg2, Point jarg2_);
 public final static native void delete_Interaction(long jarg1);
 public final static native void delete_InvalidEnvironment(long jarg1);
 public final static native void delete_InvalidExtensionId(long jarg1);
 /**
  * Declares Layer.Batch.AlreadyCommitted, so committing the same batch again can throw.
  */
 public final static native void Layer_Batch_commit(long jarg1, Layer.Batch jarg1_)throws Layer.Batch.AlreadyCommitted ;
 public final static native void delete_Layer_Batch_AlreadyCommitted(long jarg1);
 public final static native void delete_Layer_Batch_AlreadyStarted(long jarg1);
 /**
  * Each add takes a builder address pair and returns the new item's address; the line, marker and
  * route adds declare IllegalArgumentException, and the arrow add does not.
  */
 public final static native long Layer_addArrow(long jarg1, Layer jarg1_, long jarg2, ArrowBuilder jarg2_);
 public final static native long Layer_addLine(long jarg1, Layer jarg1_, long jarg2, LineBuilder jarg2_)throws IllegalArgumentException ;
 public final static native long Layer_addMarker(long jarg1, Layer jarg1_, long jarg2, MarkerBuilder jarg2_)throws IllegalArgumentException ;
 public final static native long Layer_addRoute(long jarg1, Layer jarg1_, long jarg2, RouteBuilder jarg2_)throws IllegalArgumentException ;
 /**
  * Removal takes the item's address pair.
  */
 public final static native void Layer_removeArrow(long jarg1, Layer jarg1_, long jarg2, Arrow jarg2_);
 public final static native void Layer_removeLine(long jarg1, Layer jarg1_, long jarg2, Line jarg2_);
 public final static native void Layer_removeMarker(long jarg1, Layer jarg1_, long jarg2, Marker jarg2_);
 public final static native void Layer_removeRoute(long jarg1, Layer jarg1_, long jarg2, Route jarg2_);
 /**
  * _SWIG_0 passes an extra int to the batch constructor; both overloads declare
  * Layer.Batch.AlreadyStarted.
  */
 public final static native long new_Layer_Batch__SWIG_0(long jarg1, Layer jarg1_, int jarg2)throws Layer.Batch.AlreadyStarted ;
 public final static native long new_Layer_Batch__SWIG_1(long jarg1, Layer jarg1_)throws Layer.Batch.AlreadyStarted ;
 public final static native void delete_Layer_Batch(long jarg1);
 public final static native void delete_Layer(long jarg1);
 /**
  * LineBuilder calls return a long, and cap, join and outline style settings cross as int values.
  */
 public final static native long LineBuilder_clearCoordinates(long jarg1, LineBuilder jarg1_);
 /**
  * _SWIG_0 of reserveCoordinates has an extra boolean that _SWIG_1 lacks, and _SWIG_1 of
  * addCoordinate adds a double that _SWIG_0 lacks.
  */
 public final static native long LineBuilder_reserveCoordinates__SWIG_0(long jarg1, LineBuilder jarg1_, long jarg2, boolean jarg3);
 /**
  * RuntimeException is unchecked, so Java does not require this clause; it only records that
  * native code can raise it here.
  */
 public final static native long LineBuilder_addCoordinate__SWIG_0(long jarg1, LineBuilder jarg1_, long jarg2, Coordinate jarg2_)throws RuntimeException ;
 public final static native long LineBuilder_clearDashLength(long jarg1, LineBuilder jarg1_);
 /**
  * The add methods that take two doubles, for dash length, offset, pattern length, outline width
  * and width, sit beside a set method of the same name that takes one double, and most also have a
  * clear method of the same name.
  */
 public final static native long LineBuilder_addDashLength(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3)throws IllegalArgumentException ;
 public final static native long LineBuilder_clearOffset(long jarg1, LineBuilder jarg1_);
 public final static native long LineBuilder_addOffset(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3)throws IllegalArgumentException,RuntimeException ;
 public final static native long LineBuilder_clearOutline(long jarg1, LineBuilder jarg1_);
 public final static native long LineBuilder_clearOutlineGapColor(long jarg1, LineBuilder jarg1_);
 public final static native long LineBuilder_clearOutlineStyle(long jarg1, LineBuilder jarg1_);
 public final static native long LineBuilder_clearPatternLength(long jarg1, LineBuilder jarg1_);
 public final static native long LineBuilder_clearPattern(long jarg1, LineBuilder jarg1_);
 public final static native long LineBuilder_clearWidth(long jarg1, LineBuilder jarg1_);
 public final static native long LineBuilder_clearGapColor(long jarg1, LineBuilder jarg1_);
 public final static native long LineBuilder_reserveCoordinates__SWIG_1(long jarg1, LineBuilder jarg1_, long jarg2);
 public final static native long LineBuilder_addCoordinate__SWIG_1(long jarg1, LineBuilder jarg1_, long jarg2, Coordinate jarg2_, double jarg3)throws RuntimeException ;
 public final static native long LineBuilder_addPatternLength(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3)throws IllegalArgumentException ;
 public final static native long LineBuilder_addOutlineWidth(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3)throws IllegalArgumentException,RuntimeException ;
 public final static native long LineBuilder_addWidth(long jarg1, LineBuilder jarg1_, double jarg2, double jarg3)throws IllegalArgumentException,RuntimeException ;
 public final static native long LineBuilder_setCapType(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_);
 public final static native long LineBuilder_setDashLength(long jarg1, LineBuilder jarg1_, double jarg2)throws IllegalArgumentException,RuntimeException ;
 public final static native long LineBuilder_setEndCapType(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setGapColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_);
 public final static native long LineBuilder_setJoinType(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setOffset(long jarg1, LineBuilder jarg1_, double jarg2)throws RuntimeException ;
 public final static native long LineBuilder_setOutlineCapType(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setOutlineColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_);
 public final static native long LineBuilder_setOutlineEndCapType(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setOutlineGapColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_);
 public final static native long LineBuilder_setOutlinePassedColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_);
 public final static native long LineBuilder_setOutlineStartCapType(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setOutlineStyle(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setOutlineWidth(long jarg1, LineBuilder jarg1_, double jarg2)throws RuntimeException ;
 public final static native long LineBuilder_setPassedColor(long jarg1, LineBuilder jarg1_, long jarg2, Color jarg2_);
 public final static native long LineBuilder_setPatternLength(long jarg1, LineBuilder jarg1_, double jarg2)throws IllegalArgumentException,RuntimeException ;
 /**
  * The setPattern overloads take three, two or one int.
  */
 public final static native long LineBuilder_setPattern__SWIG_0(long jarg1, LineBuilder jarg1_, int jarg2, int jarg3, int jarg4);
 public final static native long LineBuilder_setPattern__SWIG_1(long jarg1, LineBuilder jarg1_, int jarg2, int jarg3);
 public final static native long LineBuilder_setPattern__SWIG_2(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setStartCapType(long jarg1, LineBuilder jarg1_, int jarg2);
 public final static native long LineBuilder_setWidth(long jarg1, LineBuilder jarg1_, double jarg2)throws IllegalArgumentException,RuntimeException ;
 /**
  * Default offset, outline width and width are native constants read through static getters that
  * take no object.
  */
 public final static native double LineBuilder_kDefaultOffset_get();
 public final static native double LineBuilder_kDefaultOutlineWidth_get();
 public final static native double LineBuilder_kDefaultWidth_get();
 public final static native long new_LineBuilder();
 public final static native void delete_LineBuilder(long jarg1);
 public final static native long new_LineClickListener();
 public final static native void delete_LineClickListener(long jarg1);
 public final static native void LineClickListener_change_ownership(LineClickListener jarg1, long jarg1_, boolean jarg2);
 public final static native void LineClickListener_director_connect(LineClickListener obj, long cptr, boolean mem_own, boolean weak_global);
 /**
  * The boolean goes back to native code; the upcall SwigDirector_LineClickListener_onLineClick
  * below returns the Java override's value the same way.
  */
 public final static native boolean LineClickListener_onLineClick(long jarg1, LineClickListener jarg1_, long jarg2, Line jarg2_, long jarg3, MapClickEvent jarg3_);
 /**
  * The listener is passed as an address pair; it is a director, so clicks return to Java through
  * the matching SwigDirector upcall.
  */
 public final static native void Line_setClickListener(long jarg1, Line jarg1_, long jarg2, LineClickListener jarg2_);
 public final static native void delete_Line(long jarg1);
 public final static native void MapClickEvent_viewportPoint_set(long jarg1, MapClickEvent jarg1_, long jarg2, Point jarg2_);
 public final static native long MapClickEvent_viewportPoint_get(long jarg1, MapClickEvent jarg1_);
 public final static native void MapClickEvent_coordinate_set(long jarg1, MapClickEvent jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long MapClickEvent_coordinate_get(long jarg1, MapClickEvent jarg1_);
 /**
  * The id crosses as a BigInteger, so values above Long.MAX_VALUE pass unchanged.
  */
 public final static native void MapClickEvent_id_set(long jarg1, MapClickEvent jarg1_, BigInteger jarg2);
 public final static native BigInteger MapClickEvent_id_get(long jarg1, MapClickEvent jarg1_);
 /**
  * Click events are built from a Point, a Coordinate and an id, the same three fields their
  * get/set pairs expose.
  */
 public final static native long new_MapClickEvent(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_, BigInteger jarg3);
 public final static native void delete_MapClickEvent(long jarg1);
 public final static native void MapClickListener_change_ownership(MapClickListener jarg1, long jarg1_, boolean jarg2);
 public final static native void MapClickListener_director_connect(MapClickListener obj, long cptr, boolean mem_own, boolean weak_global);
 public final static native void MapClickListener_onMapClick(long jarg1, MapClickListener jarg1_, long jarg2, MapClickEvent jarg2_);
 public final static native long new_MapClickListener();
 public final static native void delete_MapClickListener(long jarg1);
 public final static native void delete_MapHolder_DuplicateMapId(long jarg1);
 /**
  * addMap and removeMap both declare Transaction.TransactionInProgress, the same exception the
  * Transaction constructors declare; addMap also declares DuplicateMapId, and removeMap
  * InvalidMapId.
  */
 public final static native long MapHolder_addMap(long jarg1, MapHolder jarg1_, String jarg2)throws MapHolder.DuplicateMapId,Transaction.TransactionInProgress ;
 public final static native void MapHolder_removeMap(long jarg1, MapHolder jarg1_, String jarg2)throws MapHolder.InvalidMapId,Transaction.TransactionInProgress ;
 /**
  * _SWIG_0 looks a map up by String id and declares InvalidMapId; _SWIG_1 takes no id.
  */
 public final static native long MapHolder_getMap__SWIG_0(long jarg1, MapHolder jarg1_, String jarg2)throws MapHolder.InvalidMapId ;
 public final static native long MapHolder_getMap__SWIG_1(long jarg1, MapHolder jarg1_);
 public final static native long MapHolder_getInteraction(long jarg1, MapHolder jarg1_);
 public final static native long MapHolder_getDrivingContext(long jarg1, MapHolder jarg1_);
 public final static native long MapHolder_getEventManager(long jarg1, MapHolder jarg1_);
 public final static native long MapHolder_getSurfaceAdapter(long jarg1, MapHolder jarg1_);
 public final static native void MapHolder_pause(long jarg1, MapHolder jarg1_);
 public final static native void MapHolder_resume(long jarg1, MapHolder jarg1_);
 /**
  * Takes an Environment address pair and declares MapHolderAlreadyCreated and InvalidEnvironment,
  * so a repeated creation or a rejected environment raises a Java exception.
  */
 public final static native long MapHolder_createInstance(long jarg1, Environment jarg1_)throws MapHolder.MapHolderAlreadyCreated,InvalidEnvironment ;
 /**
  * The provider and change listener types come from the positioning extension package imported
  * above, and are passed as address pairs like the other objects.
  */
 public final static native void MapHolder_setDrivingContextProvider(long jarg1, MapHolder jarg1_, long jarg2, DrivingContextProvider jarg2_);
 public final static native void MapHolder_registerDrivingContextChangeListener(long jarg1, MapHolder jarg1_, long jarg2, DrivingContextChangeListener jarg2_);
 public final static native void MapHolder_unregisterDrivingContextChangeListener(long jarg1, MapHolder jarg1_, long jarg2, DrivingContextChangeListener jarg2_);
 public final static native void delete_MapHolder_InvalidMapId(long jarg1);
 public final static native void delete_MapHolder_MapHolderAlreadyCreated(long jarg1);
 public final static native void delete_MapHolder(long jarg1);
 public final static native void MapLongClickEvent_viewportPoint_set(long jarg1, MapLongClickEvent jarg1_, long jarg2, Point jarg2_);
 public final static native long MapLongClickEvent_viewportPoint_get(long jarg1, MapLongClickEvent jarg1_);
 public final static native void MapLongClickEvent_coordinate_set(long jarg1, MapLongClickEvent jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long MapLongClickEvent_coordinate_get(long jarg1, MapLongClickEvent jarg1_);
 public final static native void MapLongClickEvent_id_set(long jarg1, MapLongClickEvent jarg1_, BigInteger jarg2);
 public final static native BigInteger MapLongClickEvent_id_get(long jarg1, MapLongClickEvent jarg1_);
 public final static native long new_MapLongClickEvent(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_, BigInteger jarg3);
 public final static native void delete_MapLongClickEvent(long jarg1);
 public final static native void MapLongClickListener_change_ownership(MapLongClickListener jarg1, long jarg1_, boolean jarg2);
 public final static native void MapLongClickListener_director_connect(MapLongClickListener obj, long cptr, boolean mem_own, boolean weak_global);
 public final static native void MapLongClickListener_onMapLongClick(long jarg1, MapLongClickListener jarg1_, long jarg2, MapLongClickEvent jarg2_);
 public final static native long new_MapLongClickListener();
 public final static native void delete_MapLongClickListener(long jarg1);
 public final static native void MapLongClickReleaseEvent_viewportPoint_set(long jarg1, MapLongClickReleaseEvent jarg1_, long jarg2, Point jarg2_);
 public final static native long MapLongClickReleaseEvent_viewportPoint_get(long jarg1, MapLongClickReleaseEvent jarg1_);
 public final static native void MapLongClickReleaseEvent_coordinate_set(long jarg1, MapLongClickReleaseEvent jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long MapLongClickReleaseEvent_coordinate_get(long jarg1, MapLongClickReleaseEvent jarg1_);
 public final static native void MapLongClickReleaseEvent_id_set(long jarg1, MapLongClickReleaseEvent jarg1_, BigInteger jarg2);
 public final static native BigInteger MapLongClickReleaseEvent_id_get(long jarg1, MapLongClickReleaseEvent jarg1_);
 public final static native long new_MapLongClickReleaseEvent(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_, BigInteger jarg3);
 public final static native void delete_MapLongClickReleaseEvent(long jarg1);
 public final static native void MapLongClickReleaseListener_change_ownership(MapLongClickReleaseListener jarg1, long jarg1_, boolean jarg2);
 public final static native void MapLongClickReleaseListener_director_connect(MapLongClickReleaseListener obj, long cptr, boolean mem_own, boolean weak_global);
 public final static native void MapLongClickReleaseListener_onMapLongClickRelease(long jarg1, MapLongClickReleaseListener jarg1_, long jarg2, MapLongClickReleaseEvent jarg2_);
 public final static native long new_MapLongClickReleaseListener();
 public final static native void delete_MapLongClickReleaseListener(long jarg1);
 /**
  * Removing one override or all of them declares NoStyleAvailable.
  */
 public final static native long Map_removeStyleConstantOverride(long jarg1, Map jarg1_, String jarg2)throws Map.NoStyleAvailable ;
 public final static native long Map_removeStyleConstantOverrides(long jarg1, Map jarg1_)throws Map.NoStyleAvailable ;
 /**
  * _SWIG_0 adds a layer with no arguments; _SWIG_1 passes a String and declares DuplicateLayerId
  * and LayerNotFound.
  */
 public final static native long Map_addLayer__SWIG_0(long jarg1, Map jarg1_);
 public final static native long Map_addLayer__SWIG_1(long jarg1, Map jarg1_, String jarg2)throws Map.DuplicateLayerId,Map.LayerNotFound ;
 public final static native void Map_removeLayer(long jarg1, Map jarg1_, long jarg2, Layer jarg2_);
 public final static native String Map_getId(long jarg1, Map jarg1_);
 public final static native long Map_getCamera(long jarg1, Map jarg1_);
 public final static native long Map_getCameraForOperators(long jarg1, Map jarg1_);
 public final static native long Map_getCameraOperatorStack(long jarg1, Map jarg1_);
 public final static native long Map_getInteraction(long jarg1, Map jarg1_);
 public final static native long Map_getExtensionsEnvironment(long jarg1, Map jarg1_);
 public final static native long Map_getViewport(long jarg1, Map jarg1_);
 public final static native long Map_setVisibility(long jarg1, Map jarg1_, boolean jarg2);
 public final static native long Map_getBounds(long jarg1, Map jarg1_);
 public final static native long Map_getSafeArea(long jarg1, Map jarg1_);
 /**
  * Takes a region address pair, a double and a long, and returns a boolean computed natively.
  */
 public final static native boolean Map_fitsInSafeArea(long jarg1, Map jarg1_, long jarg2, CoordinateRegion jarg2_, double jarg3, long jarg4);
 /**
  * Takes a coordinate vector address pair and a long, and declares IllegalArgumentException.
  */
 public final static native long Map_fitCoordinatesToSafeArea(long jarg1, Map jarg1_, long jarg2, CoordinateVector jarg2_, long jarg3)throws IllegalArgumentException ;
 /**
  * Each of the four map listener setters passes a director address pair; native clicks then come
  * back through the matching SwigDirector method below.
  */
 public final static native void Map_setMapClickListener(long jarg1, Map jarg1_, long jarg2, MapClickListener jarg2_);
 public final static native void Map_setMapLongClickListener(long jarg1, Map jarg1_, long jarg2, MapLongClickListener jarg2_);
 public final static native void Map_setMapLongClickReleaseListener(long jarg1, Map jarg1_, long jarg2, MapLongClickReleaseListener jarg2_);
 public final static native void Map_setPositionMarkerClickListener(long jarg1, Map jarg1_, long jarg2, PositionMarkerClickListener jarg2_);
 /**
  * The five overloads differ only in the type of the value, boolean, long, BigInteger, double or
  * String, and each declares Map.InvalidConstant.
  */
 public final static native long Map_setStyleConstantOverride__SWIG_0(long jarg1, Map jarg1_, String jarg2, boolean jarg3)throws Map.InvalidConstant ;
 public final static native long Map_setStyleConstantOverride__SWIG_1(long jarg1, Map jarg1_, String jarg2, long jarg3)throws Map.InvalidConstant ;
 public final static native long Map_setStyleConstantOverride__SWIG_2(long jarg1, Map jarg1_, String jarg2, BigInteger jarg3)throws Map.InvalidConstant ;
 public final static native long Map_setStyleConstantOverride__SWIG_3(long jarg1, Map jarg1_, String jarg2, double jarg3)throws Map.InvalidConstant ;
 public final static native long Map_setStyleConstantOverride__SWIG_4(long jarg1, Map jarg1_, String jarg2, String jarg3)throws Map.InvalidConstant ;
 /**
  * screenPoint takes a Coordinate and worldCoordinate takes a Point, and each returns the native
  * address of its result.
  */
 public final static native long Map_screenPoint(long jarg1, Map jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long Map_worldCoordinate(long jarg1, Map jarg1_, long jarg2, Point jarg2_);
 /**
  * setSafeArea and setViewport each take a Rectangle address pair and declare their own exception,
  * InvalidSafeArea and InvalidSetViewport.
  */
 public final static native long Map_setSafeArea(long jarg1, Map jarg1_, long jarg2, Rectangle jarg2_)throws Map.InvalidSafeArea ;
 /**
  * The style crosses as a String; both InvalidStyleDefinition and NoStyleAvailable are declared.
  */
 public final static native long Map_setStyle(long jarg1, Map jarg1_, String jarg2)throws Map.InvalidStyleDefinition,Map.NoStyleAvailable ;
 public final static native long Map_setViewport(long jarg1, Map jarg1_, long jarg2, Rectangle jarg2_)throws Map.InvalidSetViewport ;
 public final static native void delete_Map_InvalidConstant(long jarg1);
 public final static native void delete_Map_DuplicateLayerId(long jarg1);
 public final static native void delete_Map_LayerNotFound(long jarg1);
 public final static native void delete_Map_NoStyleAvailable(long jarg1);
 public final static native void delete_Map_InvalidSafeArea(long jarg1);
 public final static native void delete_Map_InvalidStyleDefinition(long jarg1);
 public final static native void delete_Map_InvalidSetViewport(long jarg1);
 public final static native void delete_Map(long jarg1);
 public final static native long MarkerBuilder_setCoordinate(long jarg1, MarkerBuilder jarg1_, long jarg2, Coordinate jarg2_);
 /**
  * Each anchor crosses as two floats, and each URI setter declares IllegalArgumentException for a
  * string the native side rejects.
  */
 public final static native long MarkerBuilder_setIconAnchor(long jarg1, MarkerBuilder jarg1_, float jarg2, float jarg3);
 public final static native long MarkerBuilder_setIconUri(long jarg1, MarkerBuilder jarg1_, String jarg2)throws IllegalArgumentException ;
 public final static native long MarkerBuilder_setPinUri(long jarg1, MarkerBuilder jarg1_, String jarg2)throws IllegalArgumentException ;
 public final static native long MarkerBuilder_setPlacementAnchor(long jarg1, MarkerBuilder jarg1_, float jarg2, float jarg3);
 public final static native long MarkerBuilder_setShieldAnchor(long jarg1, MarkerBuilder jarg1_, float jarg2, float jarg3);
 public final static native long MarkerBuilder_setShieldUri(long jarg1, MarkerBuilder jarg1_, String jarg2)throws IllegalArgumentException ;
 public final static native long new_MarkerBuilder();
 public final static native void delete_MarkerBuilder(long jarg1);
 public final static native void MarkerClickListener_change_ownership(MarkerClickListener jarg1, long jarg1_, boolean jarg2);
 public final static native void MarkerClickListener_director_connect(MarkerClickListener obj, long cptr, boolean mem_own, boolean weak_global);
 /**
  * The marker and the event travel as address pairs, and the listener's boolean goes back to
  * native code.
  */
 public final static native boolean MarkerClickListener_onMarkerClick(long jarg1, MarkerClickListener jarg1_, long jarg2, Marker jarg2_, long jarg3, MapClickEvent jarg3_);
 public final static native long new_MarkerClickListener();
 public final static native void delete_MarkerClickListener(long jarg1);
 public final static native void Marker_setClickListener(long jarg1, Marker jarg1_, long jarg2, MarkerClickListener jarg2_);
 public final static native void delete_Marker(long jarg1);
 /**
  * Point coordinates are ints; _SWIG_2 builds a point from two ints, and _SWIG_0 from a single
  * boolean.
  */
 public final static native int Point_getX(long jarg1, Point jarg1_);
 public final static native int Point_getY(long jarg1, Point jarg1_);
 public final static native boolean Point_isValid(long jarg1, Point jarg1_);
 public final static native long new_Point__SWIG_0(boolean jarg1);
 public final static native long new_Point__SWIG_1();
 public final static native long new_Point__SWIG_2(int jarg1, int jarg2);
 public final static native void delete_Point(long jarg1);
 public final static native void PositionMarkerClickListener_change_ownership(PositionMarkerClickListener jarg1, long jarg1_, boolean jarg2);
 public final static native void PositionMarkerClickListener_director_connect(PositionMarkerClickListener obj, long cptr, boolean mem_own, boolean weak_global);
 public final static native boolean PositionMarkerClickListener_onPositionMarkerClick(long jarg1, PositionMarkerClickListener jarg1_, long jarg2, MapClickEvent jarg2_);
 public final static native long new_PositionMarkerClickListener();
 public final static native void delete_PositionMarkerClickListener(long jarg1);
 /**
  * Width and height come back as longs.
  */
 public final static native long Rectangle_getTopLeft(long jarg1, Rectangle jarg1_);
 public final static native long Rectangle_getBottomRight(long jarg1, Rectangle jarg1_);
 public final static native long Rectangle_getWidth(long jarg1, Rectangle jarg1_);
 public final static native long Rectangle_getHeight(long jarg1, Rectangle jarg1_);
 public final static native long new_Rectangle__SWIG_0();
 /**
  * _SWIG_1 takes two ints and two longs, _SWIG_2 a Point pair and two longs, and _SWIG_3 two Point
  * pairs; of these four constructors, only _SWIG_3 declares IllegalArgumentException.
  */
 public final static native long new_Rectangle__SWIG_1(int jarg1, int jarg2, long jarg3, long jarg4);
 public final static native long new_Rectangle__SWIG_2(long jarg1, Point jarg1_, long jarg2, long jarg3);
 public final static native long new_Rectangle__SWIG_3(long jarg1, Point jarg1_, long jarg2, Point jarg2_)throws IllegalArgumentException ;
 public final static native void delete_Rectangle(long jarg1);
 /**
  * Takes only the builder's address pair and returns a native address.
  */
 public final static native long RouteBuilder_addSegment(long jarg1, RouteBuilder jarg1_);
 public final static native long RouteBuilder_setDeparture(long jarg1, RouteBuilder jarg1_, long jarg2, Coordinate jarg2_);
 /**
  * Departure and destination marker visibility declare IllegalStateException, and waypoint
  * visibility, keyed by a long, declares IllegalArgumentException; the Route setters of the same
  * names declare the same exceptions.
  */
 public final static native long RouteBuilder_setDepartureMarkerVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2)throws IllegalStateException ;
 public final static native long RouteBuilder_setDestination(long jarg1, RouteBuilder jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long RouteBuilder_setDestinationMarkerVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2)throws IllegalStateException ;
 public final static native long RouteBuilder_setFollowable(long jarg1, RouteBuilder jarg1_, boolean jarg2);
 public final static native long RouteBuilder_setInstructions(long jarg1, RouteBuilder jarg1_, long jarg2, InstructionVector jarg2_);
 public final static native long RouteBuilder_setInstructionsVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
 /**
  * Progress crosses as a BigInteger, both here and in Route_setProgress.
  */
 public final static native long RouteBuilder_setProgress(long jarg1, RouteBuilder jarg1_, BigInteger jarg2);
 public final static native long RouteBuilder_setRouteTubeBaseColor(long jarg1, RouteBuilder jarg1_, long jarg2, Color jarg2_);
 public final static native long RouteBuilder_setVisible(long jarg1, RouteBuilder jarg1_, boolean jarg2);
 public final static native long RouteBuilder_setWaypointMarkerVisible(long jarg1, RouteBuilder jarg1_, long jarg2, boolean jarg3)throws IllegalArgumentException ;
 public final static native long RouteBuilder_setWaypoints(long jarg1, RouteBuilder jarg1_, long jarg2, CoordinateVector jarg2_);
 public final static native long new_RouteBuilder();
 public final static native void delete_RouteBuilder(long jarg1);
 public final static native void RouteChangeListener_change_ownership(RouteChangeListener jarg1, long jarg1_, boolean jarg2);
 public final static native void RouteChangeListener_director_connect(RouteChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
 /**
  * The three change notices, progress changed, removed and followable status changed, each carry
  * the Route as an address pair.
  */
 public final static native void RouteChangeListener_onRouteProgressChanged(long jarg1, RouteChangeListener jarg1_, long jarg2, Route jarg2_);
 public final static native void RouteChangeListener_onRouteRemoved(long jarg1, RouteChangeListener jarg1_, long jarg2, Route jarg2_);
 public final static native void RouteChangeListener_onFollowableStatusChanged(long jarg1, RouteChangeListener jarg1_, long jarg2, Route jarg2_);
 public final static native long new_RouteChangeListener();
 public final static native void delete_RouteChangeListener(long jarg1);
 /**
  * Four static factories build a RouteClickEvent from a Point pair and a Coordinate pair; only the
  * waypoint form adds a long.
  */
 public final static native long RouteClickEvent_constructAsDepartureClick(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long RouteClickEvent_constructAsDestinationClick(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long RouteClickEvent_constructAsRouteTubeClick(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_);
 public final static native long RouteClickEvent_constructAsWaypointClick(long jarg1, Point jarg1_, long jarg2, Coordinate jarg2_, long jarg3);
 public final static native long RouteClickEvent_viewportPoint_get(long jarg1, RouteClickEvent jarg1_);
 public final static native long RouteClickEvent_coordinate_get(long jarg1, RouteClickEvent jarg1_);
 /**
  * The clicked object comes back as an int, and the waypoint index as a long.
  */
 public final static native int RouteClickEvent_objectClicked_get(long jarg1, RouteClickEvent jarg1_);
 public final static native long RouteClickEvent_waypointIndex_get(long jarg1, RouteClickEvent jarg1_);
 public final static native void delete_RouteClickEvent(long jarg1);
 public final static native void RouteClickListener_change_ownership(RouteClickListener jarg1, long jarg1_, boolean jarg2);
 public final static native void RouteClickListener_director_connect(RouteClickListener obj, long cptr, boolean mem_own, boolean weak_global);
 public final static native boolean RouteClickListener_onRouteClick(long jarg1, RouteClickListener jarg1_, long jarg2, Route jarg2_, long jarg3, RouteClickEvent jarg3_);
 public final static native long new_RouteClickListener();
 public final static native void delete_RouteClickListener(long jarg1);
 /**
  * The segment type crosses as an int, and each added coordinate comes with a double.
  */
 public final static native long RouteSegmentBuilder_setSegmentType(long jarg1, RouteSegmentBuilder jarg1_, int jarg2);
 public final static native long RouteSegmentBuilder_addCoordinate(long jarg1, RouteSegmentBuilder jarg1_, long jarg2, Coordinate jarg2_, double jarg3);
 public final static native long RouteSegmentBuilder_reserveCoordinates(long jarg1, RouteSegmentBuilder jarg1_, long jarg2);
 public final static native void delete_RouteSegmentBuilder(long jarg1);
 public final static native long new_RouteVector__SWIG_0();
 /**
  * RouteVector has get and set by int index, while size and capacity return long.
  */
 public final static native void RouteVector_add(long jarg1, RouteVector jarg1_, long jarg2, Route jarg2_);
 public final static native long RouteVector_capacity(long jarg1, RouteVector jarg1_);
 public final static native void RouteVector_clear(long jarg1, RouteVector jarg1_);
 public final static native boolean RouteVector_isEmpty(long jarg1, RouteVector jarg1_);
 public final static native void RouteVector_reserve(long jarg1, RouteVector jarg1_, long jarg2);
 public final static native long RouteVector_size(long jarg1, RouteVector jarg1_);
 public final static native long RouteVector_get(long jarg1, RouteVector jarg1_, int jarg2);
 public final static native void RouteVector_set(long jarg1, RouteVector jarg1_, int jarg2, long jarg3, Route jarg3_);
 public final static native long new_RouteVector__SWIG_1(long jarg1);
 public final static native void delete_RouteVector(long jarg1);
 /**
  * Route setters share names and declared exceptions with the RouteBuilder setters, but take no
  * builder and return nothing.
  */
 public final static native void Route_setProgress(long jarg1, Route jarg1_, BigInteger jarg2);
 public final static native void Route_setWaypointMarkerVisible(long jarg1, Route jarg1_, long jarg2, boolean jarg3)throws IllegalArgumentException ;
 public final static native void Route_setInstructions(long jarg1, Route jarg1_, long jarg2, InstructionVector jarg2_);
 public final static native void Route_clearInstructions(long jarg1, Route jarg1_);
 public final static native void Route_setFollowable(long jarg1, Route jarg1_, boolean jarg2);
 public final static native boolean Route_isFollowable(long jarg1, Route jarg1_);
 public final static native void Route_setVisible(long jarg1, Route jarg1_, boolean jarg2);
 public final static native void Route_setInstructionsVisible(long jarg1, Route jarg1_, boolean jarg2);
 public final static native void Route_setDepartureMarkerVisible(long jarg1, Route jarg1_, boolean jarg2)throws IllegalStateException ;
 public final static native void Route_setDestinationMarkerVisible(long jarg1, Route jarg1_, boolean jarg2)throws IllegalStateException ;
 public final static native void Route_setRouteTubeBaseColor(long jarg1, Route jarg1_, long jarg2, Color jarg2_);
 public final static native void Route_setClickListener(long jarg1, Route jarg1_, long jarg2, RouteClickListener jarg2_);
 public final static native long Route_getBounds(long jarg1, Route jarg1_);
 /**
  * Change listeners are registered and unregistered as director address pairs; notices then arrive
  * through the SwigDirector_RouteChangeListener methods below.
  */
 public final static native void Route_doRegisterChangeListener(long jarg1, Route jarg1_, long jarg2, RouteChangeListener jarg2_);
 public final static native void Route_doUnregisterChangeListener(long jarg1, Route jarg1_, long jarg2, RouteChangeListener jarg2_);
 public final static native void delete_Route(long jarg1);
 public final static native void SurfaceAdapter_SurfaceAdapterDelegate_change_ownership(SurfaceAdapter.SurfaceAdapterDelegate jarg1, long jarg1_, boolean jarg2);
 public final static native void SurfaceAdapter_SurfaceAdapterDelegate_director_connect(SurfaceAdapter.SurfaceAdapterDelegate obj, long cptr, boolean mem_own, boolean weak_global);
 /**
  * A Java override of requestDraw is reached from native code through
  * SwigDirector_SurfaceAdapter_SurfaceAdapterDelegate_requestDraw.
  */
 public final static native void SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(long jarg1, SurfaceAdapter.SurfaceAdapterDelegate jarg1_);
 public final static native long new_SurfaceAdapter_SurfaceAdapterDelegate();
 public final static native void delete_SurfaceAdapter_SurfaceAdapterDelegate(long jarg1);
 public final static native void delete_SurfaceAdapter_InvalidThreadAccess(long jarg1);
 public final static native void delete_SurfaceAdapter_NotYetInitialized(long jarg1);
 public final static native void SurfaceAdapter_setDelegate(long jarg1, SurfaceAdapter jarg1_, long jarg2, SurfaceAdapter.SurfaceAdapterDelegate jarg2_);
 /**
  * onSurfaceCreated declares no exception, while onSurfaceChanged, which passes two longs, and
  * onDrawFrame both declare InvalidThreadAccess and NotYetInitialized.
  */
 public final static native void SurfaceAdapter_onSurfaceCreated(long jarg1, SurfaceAdapter jarg1_);
 public final static native void SurfaceAdapter_onSurfaceChanged(long jarg1, SurfaceAdapter jarg1_, long jarg2, long jarg3)throws SurfaceAdapter.InvalidThreadAccess,SurfaceAdapter.NotYetInitialized ;
 public final static native void SurfaceAdapter_onDrawFrame(long jarg1, SurfaceAdapter jarg1_)throws SurfaceAdapter.InvalidThreadAccess,SurfaceAdapter.NotYetInitialized ;
 public final static native void delete_SurfaceAdapter(long jarg1);
 public final static native void delete_Transaction_AlreadyCommitted(long jarg1);
 /**
  * Declares Transaction.AlreadyCommitted.
  */
 public final static native void Transaction_commit(long jarg1, Transaction jarg1_)throws Transaction.AlreadyCommitted ;
 public final static native void delete_Transaction_TransactionInProgress(long jarg1);
 /**
  * A transaction opens on either a Map or a MapHolder, and both constructors declare
  * TransactionInProgress.
  */
 public final static native long new_Transaction__SWIG_0(long jarg1, Map jarg1_)throws Transaction.TransactionInProgress ;
 public final static native long new_Transaction__SWIG_1(long jarg1, MapHolder jarg1_)throws Transaction.TransactionInProgress ;
 public final static native void delete_Transaction(long jarg1);

 // Upcalls from native directors into the Java implementations
 public static long SwigDirector_Environment_getDpi(Environment jself) {
  // Native code calls this when asked for the DPI of a Java Environment subclass; the Java long
  // goes back as it is.
  return jself.getDpi();
 }
 public static String SwigDirector_Environment_getAssetBasePath(Environment jself) {
  // The override's String goes back to native code, where it is converted.
  return jself.getAssetBasePath();
 }
 public static String SwigDirector_Environment_getAssetExtractionPath(Environment jself) {
  // Same path as the base path upcall, for the extraction path.
  return jself.getAssetExtractionPath();
 }
 public static long SwigDirector_Environment_getCpuCoreCount(Environment jself) {
  // The count comes from the Java override, where nativeGetCpuCoreCount reads it from native code.
  return jself.getCpuCoreCount();
 }
 public static long SwigDirector_Environment_getDpiMapping(Environment jself) {
  // The Java getter returns a DpiMapping object, but native code needs an address, so getCPtr
  // turns the wrapper back into its native pointer.
  return DpiMapping.getCPtr(jself.getDpiMapping());
 }
 public static void SwigDirector_Environment_doCallbackOnMainThread(Environment jself, long jcallback) {
  // A zero address means there is no callback, so the override gets null instead of a wrapper
  // around address 0; any other address is wrapped with the ownership flag set to true.
  jself.doCallbackOnMainThread((jcallback == 0) ? null : new Callback(jcallback, true));
 }
 public static void SwigDirector_RouteChangeListener_onRouteProgressChanged(RouteChangeListener jself, long jroute) {
  // The route address is wrapped with the ownership flag false, as in every upcall here except the
  // Callback one.
  jself.onRouteProgressChanged(new Route(jroute, false));
 }
 public static void SwigDirector_RouteChangeListener_onRouteRemoved(RouteChangeListener jself, long jroute) {
  // Same wrapping as the progress notice, for a removed route.
  jself.onRouteRemoved(new Route(jroute, false));
 }
 public static void SwigDirector_RouteChangeListener_onFollowableStatusChanged(RouteChangeListener jself, long jroute) {
  // Same wrapping again, for a change in followable status.
  jself.onFollowableStatusChanged(new Route(jroute, false));
 }
 public static void SwigDirector_SurfaceAdapter_SurfaceAdapterDelegate_requestDraw(SurfaceAdapter.SurfaceAdapterDelegate jself) {
  // No arguments cross; the upcall only runs the Java override.
  jself.requestDraw();
 }
 public static void SwigDirector_EventManager_EventListener_onEvent(EventManager.EventListener jself, long jevent) {
  // Every upcall builds a new wrapper on each call, so two notices about the same native event
  // give two distinct Java objects.
  jself.onEvent(new Event(jevent, false));
 }
 public static void SwigDirector_MapClickListener_onMapClick(MapClickListener jself, long jevent) {
  // The event address is wrapped with the ownership flag false before the override runs.
  jself.onMapClick(new MapClickEvent(jevent, false));
 }
 public static void SwigDirector_MapLongClickListener_onMapLongClick(MapLongClickListener jself, long jevent) {
  // Same pattern as the click upcall, for a long click event.
  jself.onMapLongClick(new MapLongClickEvent(jevent, false));
 }
 public static void SwigDirector_MapLongClickReleaseListener_onMapLongClickRelease(MapLongClickReleaseListener jself, long jevent) {
  // Same pattern again, for the release at the end of a long click.
  jself.onMapLongClickRelease(new MapLongClickReleaseEvent(jevent, false));
 }
 public static boolean SwigDirector_LineClickListener_onLineClick(LineClickListener jself, long jline, long jevent) {
  // Two addresses arrive, for the line and the event; both are wrapped with the flag false, and
  // the override's boolean goes back to native code.
  return jself.onLineClick(new Line(jline, false), new MapClickEvent(jevent, false));
 }
 public static boolean SwigDirector_MarkerClickListener_onMarkerClick(MarkerClickListener jself, long jmarker, long jevent) {
  // The same two-address pattern as the line upcall, with a Marker in place of a Line.
  return jself.onMarkerClick(new Marker(jmarker, false), new MapClickEvent(jevent, false));
 }
 public static boolean SwigDirector_PositionMarkerClickListener_onPositionMarkerClick(PositionMarkerClickListener jself, long jevent) {
  // Only the event crosses; the override's boolean goes back to native code.
  return jself.onPositionMarkerClick(new MapClickEvent(jevent, false));
 }
 public static boolean SwigDirector_RouteClickListener_onRouteClick(RouteClickListener jself, long jroute, long jevent) {
  // The route and a RouteClickEvent are wrapped with the flag false, and the boolean result goes
  // back to native code.
  return jself.onRouteClick(new Route(jroute, false), new RouteClickEvent(jevent, false));
 }
 public static void SwigDirector_Callback_doCallback(Callback jself) {
  // Runs the Java doCallback override of a Callback that native code invoked.
  jself.doCallback();
 }

 /**
  * It is private, so only this class can call it, and the static initializer is its only caller
  * here.
  */
 private final static native void swig_module_init();
}
