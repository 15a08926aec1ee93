// Stand-in for the game server's rewards calls: the reward cards, claims, the daily question, the quiz of the day and
// the trophy exchange, answered from the request, each player's trophies (User.trophies), claimed cards and answers.
package stubs.server;

import static stubs.server.GameServer.API;
import static stubs.server.GameServer.json;
import static stubs.server.GameServer.map;
import static stubs.server.GameServer.signedIn;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.mockwebserver.MockResponse;

public final class RewardRoutes {
    /** Card ids; the quiz's questions are 201.., the daily question 101. */
    public static final int STREAK = 1, CHART = 2, QUESTION = 3, GENERAL = 4, QUIZ = 5, LIFELINES = 7, RATE = 10;
    /** Days in a row that the streak card asks for. */
    static final int STREAK_DAYS = 3;
    // The day's questions: id, answerType (10 three answers, 20 two), right answer, text, answers.
    private static final Object[][] QUESTIONS = {
            {101, 10, 2, "Which planet is the largest?", "Mars", "Jupiter", "Venus"},
            {201, 10, 1, "How many legs has a spider?", "8", "6", "10"},
            {202, 20, 2, "Is the sun a planet?", "Yes", "No", null},
            {203, 10, 3, "Which is a prime?", "9", "15", "7"}};

    /** One player's rewards: claimed cards and answers by question id. */
    public static final class Player {
        public final Set<Integer> claimed = new HashSet<>();
        public final Map<Integer, Integer> answers = new HashMap<>();
    }

    private final Map<Integer, Player> players = new HashMap<>();
    private final GameServer server;
    /** Answers per question from all players: [timeouts, answer 1, 2, 3]. */
    private final Map<Integer, int[]> counts = new HashMap<>();

    private RewardRoutes(GameServer server) {
        this.server = server;
    }

    static RewardRoutes install(GameServer server) {
        RewardRoutes r = new RewardRoutes(server);
        server.route("GET", API + "v2/rewards", signedIn((c, d) -> json(200, map("exchangeableTrophies", d.user.trophies,
                "rewards", List.of(r.streak(d.user), r.chart(d.user), r.question(d.user), r.general(d.user))))));
        server.route("POST", API + "v2/rewards/claimReward", signedIn(r::claim));
        server.route("POST", API + "v2/rewards/answerDailyQuestion", signedIn(r::answer));
        server.route("GET", API + "v2/quizoftheday", signedIn((c, d) -> json(200, r.quiz(d.user))));
        server.route("GET", API + "v2/rewards/listTrophyExchangeOptions", signedIn((c, d) -> json(200, map("type", "0",
                "purchaseProducts", List.of(map("id", LIFELINES, "identifier", "trophies.lifelines3", "title",
                        "3 lifelines for " + RATE, "sortOrder", 1, "decorationIcon", "🏆", "lifelines", 3, "productType", "100",
                        "productSubType", "10", "exchangeRate", RATE)), "headerText", "Trophy shelf",
                "preambleText", "Your trophies", "purchaseHeaderText", "Exchange",
                "purchasepreambleText", RATE + " trophies give 3 lifelines", "trophies", d.user.trophies))));
        server.route("POST", API + "v2/rewards/exchangeTrophies", signedIn((c, d) -> {
            if (!String.valueOf(LIFELINES).equals(c.query("id")) || d.user.trophies < RATE) return new MockResponse().setResponseCode(400);
            d.user.trophies -= RATE;
            d.user.lifelines += 3;
            return new MockResponse();
        }));
        return r;
    }

    public Player player(GameServer.User u) {
        return players.computeIfAbsent(u.id, k -> new Player());
    }

    /** Trophies the card gives now, 0 when it is not claimable. */
    private int claimable(GameServer.User u, int card) {
        Player p = player(u);
        if (p.claimed.contains(card)) return 0;
        switch (card) {
            case STREAK: return daysInARow(u) >= STREAK_DAYS ? 2 : 0;
            case CHART: return u.highscore >= 10 ? 3 : 0;
            case QUESTION: return QUESTIONS[0][2].equals(p.answers.get(101)) ? 2 : 0;
            case GENERAL: return server.users.stream().anyMatch(o -> Integer.valueOf(u.id).equals(o.referredBy)) ? 5 : 0;
            default: return 0;
        }
    }

    private Map<String, Object> card(int id, int type, int state, String title, int value, int comparison, int amount) {
        return map("id", id, "cardType", type, "state", state, "preamble", "Trophy hunt", "title", title,
                "value", value, "comparisonValue", comparison, "claimable", amount > 0, "claimableRewardAmount", amount,
                "buttonAction", 1, "buttonText", "Claim", "answers1", 0, "answers2", 0, "answers3", 0);
    }

    /** Card states: 1 initial, 2 claimable, 4 achieved, 5 not achieved. */
    private int state(Player p, int card, int amount, boolean done) {
        return amount > 0 ? 2 : p.claimed.contains(card) ? 4 : done ? 5 : 1;
    }

    private Map<String, Object> streak(GameServer.User u) {
        int amount = claimable(u, STREAK);
        return card(STREAK, 10, state(player(u), STREAK, amount, false), "Play " + STREAK_DAYS + " days in a row",
                Math.min(daysInARow(u), STREAK_DAYS), STREAK_DAYS, amount);
    }

    /** The most days in a row this week with right answers (LobbyRoutes' week). */
    private int daysInARow(GameServer.User u) {
        int run = 0, most = 0;
        for (int n : server.lobby.week(u)) most = Math.max(most, run = n > 0 ? run + 1 : 0);
        return most;
    }

    private Map<String, Object> chart(GameServer.User u) {
        int amount = claimable(u, CHART);
        return card(CHART, 20, state(player(u), CHART, amount, false), "Reach 10 points", Math.min(u.highscore, 10), 10, amount);
    }

    private Map<String, Object> general(GameServer.User u) {
        int amount = claimable(u, GENERAL);
        Map<String, Object> card = card(GENERAL, 40, state(player(u), GENERAL, amount, false), "Invite a friend", 0, 0, amount);
        card.put("description", "A friend who signs up with your code gives 5 trophies");
        return card;
    }

    private Map<String, Object> question(GameServer.User u) {
        Player p = player(u);
        Integer answer = p.answers.get(101);
        int amount = claimable(u, QUESTION);
        Map<String, Object> card = card(QUESTION, 50, state(p, QUESTION, amount, answer != null), "Question of the day",
                answer == null ? 0 : answer, answer == null ? 0 : (Integer) QUESTIONS[0][2], amount);
        card.put("question", question(QUESTIONS[0], answer != null));
        card.put("nextQuestionDate", Instant.now().truncatedTo(ChronoUnit.DAYS).plus(1, ChronoUnit.DAYS).toString());
        if (answer != null) percentages(card, 101, "answers");
        return card;
    }

    private Map<String, Object> question(Object[] q, boolean answered) {
        return map("id", q[0], "number", (Integer) q[0] % 100, "description", q[3], "correctAnswer", answered ? q[2] : 0,
                "previousQuestionId", 0, "previousQuestionCorrectAnswer", 0, "answerType", q[1], "questionType", 1,
                "points", 0, "answer1", q[4], "answer2", q[5], "answer3", q[6], "lifelineAllowed", false, "answerTime", 10);
    }

    private Map<String, Object> percentages(Map<String, Object> to, int question, String name) {
        int[] n = counts.getOrDefault(question, new int[4]);
        int total = n[1] + n[2] + n[3];
        for (int i = 1; i <= 3; i++) to.put(name + i, total == 0 ? 0 : Math.round(100f * n[i] / total));
        return to;
    }

    private Map<String, Object> quiz(GameServer.User u) {
        Player p = player(u);
        List<Object> questions = new ArrayList<>();
        int right = 0;
        for (int i = 1; i < QUESTIONS.length; i++) {
            Object[] q = QUESTIONS[i];
            Integer answer = p.answers.get((Integer) q[0]);
            Map<String, Object> question = question(q, answer != null);
            if (answer != null) {
                if (answer.equals(q[2])) right++;
                question.put("answer", percentages(map("correctAnswer", q[2], "answer", answer,
                        "trophies", answer.equals(q[2]) ? 1 : 0), (Integer) q[0], "answer"));
            }
            questions.add(question);
        }
        boolean done = p.answers.keySet().containsAll(List.of(201, 202, 203));
        Map<String, Object> card = card(QUIZ, 60, done ? 4 : 1, "Quiz of the day", 0, 0, 0);
        card.put("questions", questions);
        return map("exchangeableTrophies", u.trophies, "quizOfTheDay", card, "quizOfTheDayResult",
                done ? card(QUIZ, 20, 4, "Your quiz result", right, questions.size(), 0) : null);
    }

    // POST claimReward?cardId=: the card's trophies once, when it is claimable.
    private MockResponse claim(GameServer.Call c, GameServer.Device d) {
        int card = c.query("cardId") == null ? 0 : Integer.parseInt(c.query("cardId"));
        int amount = claimable(d.user, card);
        if (amount == 0) return new MockResponse().setResponseCode(400);
        player(d.user).claimed.add(card);
        d.user.trophies += amount;
        return new MockResponse();
    }

    // POST answerDailyQuestion?cardId=[&questionId=]&answer= (0: the time ran out) -> AnswerQuestionResponse.
    private MockResponse answer(GameServer.Call c, GameServer.Device d) {
        int card = Integer.parseInt(c.query("cardId"));
        String question = card == QUESTION ? "101" : card == QUIZ ? c.query("questionId") : null;
        Object[] q = null;
        for (Object[] each : QUESTIONS) if (each[0].toString().equals(question) && (card == QUIZ) == ((Integer) each[0] > 200)) q = each;
        int id = q == null ? 0 : (Integer) q[0];
        int answer = Integer.parseInt(c.query("answer"));
        Player p = player(d.user);
        if (q == null || answer < 0 || answer > ((Integer) q[1] == 20 ? 2 : 3) || p.answers.containsKey(id)) {
            return new MockResponse().setResponseCode(400);
        }
        p.answers.put(id, answer);
        counts.computeIfAbsent(id, k -> new int[4])[answer]++;
        boolean right = q[2].equals(answer);
        if (card == QUIZ && right) d.user.trophies++;
        return json(200, percentages(map("correctAnswer", q[2], "trophies", right ? (card == QUIZ ? 1 : 2) : 0), id, "answers"));
    }
}
