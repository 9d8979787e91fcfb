/*
 * Collects A/B test codes for analytics. Codes have the form experiment_code_version, split on
 * underscores, and parseTestInfo turns one into an MABTestInfo. Pending codes sit in pendingTests,
 * while stored codes come from the SP_ABTest preferences through loadTestCode. saveAndReport
 * merges both into a list with at most one code per experiment code and sets it as the tracker's
 * abtest_code global parameter. getTrackEventName maps the VideoRecommend version to an event
 * name, preferring the stored code over pending ones.
 */
package app.sensor.abtest

import app.dialog.PreferenceStore
import com.prilanor.android.analysis.common.Analysis
import com.prilanor.android.module.config.ConfigService
import com.selvinor.SelneLio.model.MABTestInfo
import com.selvinor.SelneLio.model.MSensorABTestCode
import java.util.Date

/**
 * 神策AB测试
 */
object SensorAbTestManager {

    private val service: ConfigService = ConfigService

    // <实验标识符，试验组ids（E_code_A）>
    val pendingTests: MutableMap<String, List<String>> = hashMapOf()
    val pendingCodes: MutableMap<String, String> = hashMapOf()


    /**
     * Cleared by removePendingTest when a removed code has VideoRecommend as its second part.
     */
    @JvmField
    var cachedVersion: String = ""

    @JvmStatic
    fun removePendingTest(key: String) {
        // A key with no pending entry changes nothing. Otherwise the key is removed and the codes
        // are reported again.
        pendingTests[key]?.let { versions ->
            run loop@{
                versions.forEach {
                    if (it == null) return@forEach
                    val params = it.split(Regex("_")).toTypedArray()
                    if (params.size > 2 && params[1] == "VideoRecommend") {
                        cachedVersion = ""
                        // This leaves only the scan, so the key is still removed and the report is
                        // still sent below.
                        return@loop
                    }
                }
            }

            pendingTests.remove(key)
            saveAndReport(loadTestCode())
        }
    }



    /*  实验key
    *   多次激活取最早
    * */
    fun addUniqueTest(versions: ArrayList<String>,version: String?) {
        //AB测试格式处理 d_VideoRecommend_A
        version ?: return
        // Returns on null or empty input. A code is added only if it has at least three non-empty
        // parts and no entry already shares its second part. For example, with d_VideoRecommend_A
        // present, e_VideoRecommend_B is skipped, so the first code added for each experiment code
        // wins.
        version.isNotEmpty().not() && return
        val fragments = version.split(Regex("_")).toTypedArray()
        if (fragments.size >= 3) {
            if (fragments[0].isNotEmpty().not() || fragments[1].isNotEmpty().not() || fragments[2].isNotEmpty().not()) return
            var exist = false
            versions.forEach {
                val info = it.split(Regex("_")).toTypedArray()
                if (info.size >= 3 && info[1] == fragments[1]) {
                    exist = true
                }
            }
            if (exist.not())
                versions.add(version)
        }
    }

     /**
      * Returns the MSensorABTestCode stored under key_sensor_abtest_code, or a new one with an
      * empty clientCode map when nothing is stored.
      */
     fun loadTestCode(): MSensorABTestCode {
        val spFile =
            PreferenceStore.getPreferences(
                "SP_ABTest"
            )
        var testCode = spFile.get(
            "key_sensor_abtest_code",
            MSensorABTestCode::class.java
        )
         if (testCode == null) {
             testCode = MSensorABTestCode().apply {
                 clientCode = hashMapOf()
             }
         }
         return testCode
    }

    /**
     * VideoRecommend 用来匹配命中对应策略的实验key
     */
    fun getTrackEventName(): String {

        val strategyTag = "VideoRecommend"

        val timestamp = Date().time
        val testCode = loadTestCode() //先从本地拿，没有的话遍历 pendingTests
        // A non-empty stored VideoRecommend code takes precedence. Pending codes are searched only
        // when it is missing or empty.
        var testEntity = testCode.clientCode[strategyTag]

        var getByLocal = false

        if (testEntity?.isNotEmpty() != true) {
            run loop@{
                pendingTests.keys.forEach { key ->
                    val item = pendingTests[key]
                    item?.forEach {
                        // Any pending code containing VideoRecommend matches, wherever it appears.
                        // The first match ends the search even if it fails to parse, and then the
                        // result is empty.
                        if (it.contains(strategyTag)) {
                            getByLocal = true
                            val entity = parseTestInfo(it,timestamp)

                            // Version A maps to sensors_original, B to sensors_rec and anything
                            // else to an empty string; for example, d_VideoRecommend_B gives
                            // sensors_rec.
                            testEntity = entity?.versionId?.let { id ->
                                when(id) {
                                    "A" -> {
                                        "sensors_original"
                                    }
                                    "B" ->{
                                        "sensors_rec"
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                            }
                            return@loop
                        }
                    }

                }
            }
        }else {
            val entity = parseTestInfo(testEntity, timestamp)

            testEntity = entity?.versionId?.let { id ->
                when(id) {
                    "A" -> {
                        "sensors_original"
                    }
                    "B" ->{
                        "sensors_rec"
                    }
                    else -> {
                        ""
                    }
                }
            }
            return  testEntity ?: ""
        }





        // With no stored code and no pending match, the result is an empty string.
        return if(getByLocal) testEntity ?: "" else ""

    }

    /*
       测试组合:实验id_实验分组id_版本
    * */
    fun parseTestInfo(info: String?, timestamp: Long): MABTestInfo?{
        // Returns null for null, empty or fewer than three parts, and ignores parts after the
        // third; for example, x_VideoRecommend_A_2 gives experimentId x, code VideoRecommend and
        // versionId A, with hit set true.
        info ?: return null
        if (info.isNotEmpty().not()) return null
        val fragments = info.split(Regex("_")).toTypedArray()

        if (fragments.size > 2) {
            return MABTestInfo().apply {
                experimentId = fragments[0]
                code = fragments[1]
                versionId = fragments[2]
                hit = true
                this.timestamp = timestamp
            }
        } else {
            return null
        }
    }

    /**
     * Pending codes are added before stored ones, so when both share an experiment code, the
     * pending code is reported. testCode is written back to SP_ABTest as given.
     */
    fun saveAndReport(testCode: MSensorABTestCode) {
        val postCodes = arrayListOf<String>()
        pendingTests.keys.forEach { key ->
            val item = pendingTests[key]
            item?.forEach {
                addUniqueTest(postCodes, it)
            }
        }

        testCode.clientCode.keys.forEach { key ->
            addUniqueTest(postCodes, testCode.clientCode[key])
        }

        val spFile = PreferenceStore.getPreferences("SP_ABTest")
        spFile.put("key_sensor_abtest_code", testCode)


        Analysis.getTracker().setGlobalParams(mapOf("abtest_code" to postCodes))
    }

}
